/*
 * Lists sticker packs in a RecyclerView, showing each pack's icon and passing the tapped pack to
 * onPackSelectedListener. The row count, binding and click lookup all read stickerPacks, which may
 * be null and then acts as an empty list.
 */
package elvatia.com.stickerlibrary.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import elvatia.com.stickerlibrary.R
import elvatia.com.stickerlibrary.model.StickerPack

class StickerPackAdapter internal constructor(context: Context) : RecyclerView.Adapter<StickerPackAdapter.PackHolder>() {

    var stickerPacks: List<StickerPack>? = null
    var inflater: LayoutInflater? = LayoutInflater.from(context)
    var onPackSelectedListener: OnPackSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPackAdapter.PackHolder {
        val view = inflater?.inflate(R.layout.item_sticker_pack, parent, false)
        return StickerPackAdapter.PackHolder(view!!).apply {
            itemView?.setOnClickListener {
                // The pack is read at click time by adapterPosition; getOrNull gives null for
                // NO_POSITION (-1) or an index past a shorter list, so the tap is ignored.
                val stickerPack = stickerPacks?.getOrNull(adapterPosition)
                stickerPack?.let {
                    onPackSelectedListener?.onPackSelected(it)
                }
            }
        }
    }

    class PackHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        /**
         * A null pack list counts as zero rows, so nothing binds before stickerPacks is set.
         */
        return stickerPacks?.size ?: 0
    }

    override fun onBindViewHolder(holder: StickerPackAdapter.PackHolder, position: Int) {
        val imageView = holder.itemView.findViewById(R.id.imageView) as ImageView
        imageView.setImageDrawable(stickerPacks?.get(position)?.icon)
    }

}
