/*
 * Shows a mixed list of stickers and GIFs in a RecyclerView and reports taps to listeners.
 * getItemViewType maps each item's runtime class to a view-type constant. onCreateViewHolder
 * builds the matching holder and wires its click, and onBindViewHolder loads the item's url into
 * the row's image with Glide. All three steps index the same keyboardItems list. Items that are
 * neither Sticker nor Gif get an invalid type, which view creation rejects.
 */
package elvatia.com.stickerlibrary.picker

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import elvatia.com.stickerlibrary.R
import elvatia.com.stickerlibrary.model.Gif
import elvatia.com.stickerlibrary.model.KeyboardItem
import elvatia.com.stickerlibrary.model.Sticker

class StickerKeyboardAdapter(context: Context, keyboardItems: List<KeyboardItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var keyboardItems: List<KeyboardItem> = keyboardItems
    var inflater: LayoutInflater? = LayoutInflater.from(context)
    var stickers: List<Sticker>? = null
    var onGifSelectedListener: OnGifSelectedListener? = null
    var onStickerSelectedListener: OnStickerSelectedListener? = null

    /**
     * Holders are reused across positions, so each click handler looks up its item at click time
     * through adapterPosition instead of capturing one here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_STICKERS -> {
                val view = inflater?.inflate(R.layout.item_keyboard_sticker, parent, false)
                StickerKeyboardAdapter.StickerHolder(view!!).apply {
                    itemView?.setOnClickListener {
                        // getOrNull returns null when adapterPosition is RecyclerView.NO_POSITION
                        // (-1), so no listener fires; the cast to Sticker relies on this holder
                        // type being created only for positions whose item is a Sticker.
                        val sticker = keyboardItems?.getOrNull(adapterPosition)
                        sticker?.let {
                            onStickerSelectedListener?.onStickerSelected(it as Sticker)
                        }
                    }
                }
            }
            VIEW_TYPE_GIFS -> {
                // GIF rows reuse the sticker item layout, since binding only needs its imageView.
                val view = inflater!!.inflate(R.layout.item_keyboard_sticker, parent, false)
                StickerKeyboardAdapter.GifHolder(view).apply {
                    itemView?.setOnClickListener {
                        val gif = keyboardItems?.getOrNull(adapterPosition)
                        gif?.let {
                            onGifSelectedListener?.onGifSelected(it as Gif)
                        }
                    }
                }
            }
            else -> throw UninitializedPropertyAccessException("lateinit property view has not been initialized")
        }
    }

    override fun getItemCount(): Int {
        return keyboardItems.size
    }

    fun setItems(stickers: List<KeyboardItem>) {
        keyboardItems = stickers
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class was chosen from this position's item type, so each cast matches while
        // the list is unchanged between the type lookup and binding.
        val stickerNew: KeyboardItem? = keyboardItems[position]
        when (holder) {
            is StickerKeyboardAdapter.StickerHolder -> bindStickers(holder, stickerNew as Sticker)
            is StickerKeyboardAdapter.GifHolder -> {
                bindGiphys(holder, stickerNew as Gif)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val sticker: KeyboardItem? = keyboardItems.get(position)
        if (sticker is Sticker) {
            return VIEW_TYPE_STICKERS
        }
        if (sticker is Gif) {
            return VIEW_TYPE_GIFS
        }
        // Any other KeyboardItem subtype falls through to -1, which onCreateViewHolder answers by
        // throwing.
        return VIEW_TYPE_INVALID
    }

    class StickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class GifHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private fun bindStickers(holder: StickerKeyboardAdapter.StickerHolder, sticker: Sticker?) {
        Glide.with(holder.itemView).load(sticker?.url).into(holder.itemView.findViewById(R.id.imageView) as ImageView)
        Log.v("Sticker url", sticker?.url)
    }

    private fun bindGiphys(holder: StickerKeyboardAdapter.GifHolder, gif: Gif?) {
        Glide.with(holder.itemView).load(gif?.url).into(holder.itemView.findViewById(R.id.imageView) as ImageView)
    }


    companion object {
        const val VIEW_TYPE_STICKERS = 1
        const val VIEW_TYPE_GIFS = 2
        const val VIEW_TYPE_INVALID = -1
    }
}
