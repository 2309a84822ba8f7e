/*
 * Lists a given set of sports stickers in a RecyclerView, one holder per entry. Each holder gets
 * the context, its sticker and both listeners passed in here. The adapter reads the list it is
 * given directly and never changes it.
 */
package com.veldaren.rocketl.customcontent.sports.ui.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.rocketl.customcontent.sports.data.vo.SportsStickers
import com.veldaren.rocketl.customcontent.sports.ui.fancam.photoedit.StickersBottomDialogFragment
import com.veldaren.rocketl.customcontent.sports.ui.viewholder.StickerViewHolder

/**
 * context and stickerListener may be null and are passed to each holder as they are, with no check
 * here.
 */
class StickersAdapter(private val context: Context?,
                      private val stickerList: List<SportsStickers>,
                      private val stickerListener: StickersBottomDialogFragment.OnStickerListener?,
                      private val stickerDialogListener: OnStickerDialogListener) :
    RecyclerView.Adapter<StickerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        return StickerViewHolder.from(parent)
    }

    /**
     * Tracks the size of the list passed in, so an empty list shows no stickers.
     */
    override fun getItemCount() = stickerList.size

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        holder.bind(context, stickerList[position], stickerListener, stickerDialogListener)
    }

    /**
     * The adapter never calls stickerDialogDismiss itself; it only passes this listener to each
     * holder in onBindViewHolder.
     */
    interface OnStickerDialogListener {
        fun stickerDialogDismiss()
    }
}
