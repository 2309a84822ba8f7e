/*
 * Binds one sticker item in a RecyclerView. It shows the sticker's image resource and, on tap,
 * logs an analytics event, passes a decoded bitmap of the sticker to the sticker listener, then
 * asks the dialog listener to dismiss. Instances are created through from(), which inflates the
 * item binding against the parent.
 */
package com.veldaren.rocketl.customcontent.sports.ui.viewholder

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.customcontent.sports.data.vo.SportsStickers
import com.veldaren.rocketl.customcontent.sports.ui.adapters.StickersAdapter
import com.veldaren.rocketl.customcontent.sports.ui.fancam.photoedit.StickersBottomDialogFragment
import com.veldaren.rocketl.databinding.ItemStickerBinding
import com.veldaren.rocketl.util.Utils

class StickerViewHolder(private val binding: ItemStickerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        context: Context?,
        sticker: SportsStickers,
        stickerListener: StickersBottomDialogFragment.OnStickerListener?,
        stickerDialogListener: StickersAdapter.OnStickerDialogListener?
    ) {
        // With a null context nothing is bound, so a recycled view keeps its previous image and
        // click listener. The context is needed later to decode the resource.
        if (context != null) {
            with(binding) {
                binding.sticker.setImageResource(sticker.resource)

                binding.sticker.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val extras = HashMap<String, String>()
                        extras["sticker_clicked"] = sticker.name
                        Utils.trackEvent("fancam_sticker_selected", null, extras, false)

                        stickerListener?.let {
                            // The bitmap is decoded only on click and only when a listener exists
                            // to receive it.
                            val bm = BitmapFactory.decodeResource(context.resources, sticker.resource)
                            it.onStickerClick(bm)
                        }

                        // Dismissal runs after the bitmap is delivered, whether or not a sticker
                        // listener was set.
                        stickerDialogListener?.stickerDialogDismiss()
                    }
                })
            }
        }
    }

    companion object {
        fun from(parent: ViewGroup): StickerViewHolder {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val binding = ItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StickerViewHolder(binding)
        }
    }
}
