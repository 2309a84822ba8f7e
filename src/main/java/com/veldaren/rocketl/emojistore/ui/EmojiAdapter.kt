/*
 * Shows paged emojis in a RecyclerView. Each bind sizes the cell for the grid, loads the image
 * from its local file or else its url, and shows the premium badge while the emoji is locked. A
 * tap opens the messenger share dialog for the downloaded file. Items are diffed by name, so a
 * paged list update rebinds only changed emojis.
 */
package com.veldaren.rocketl.emojistore.ui

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.share.ShareMessengerFragment
import com.veldaren.rocketl.emojistore.model.Emoji
import com.veldaren.rocketl.emojistore.model.EmojiType
import com.veldaren.rocketl.settings.SettingsItemPresenter

import java.io.File

/**
 * The emojis of a list, [columns] to a row's width (1 for a strip), each marked while it must be
 * paid for; a tap offers to send it to a contact.
 */
class EmojiAdapter(private val context: Context, private val columns: Int) :
        PagedListAdapter<Emoji, EmojiAdapter.EmojiHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiHolder =
            EmojiHolder(LayoutInflater.from(context).inflate(R.layout.item_emoji, parent, false))

    override fun onBindViewHolder(holder: EmojiHolder, position: Int) {
        val emoji = getItem(position) ?: return
        if (columns > 1) {
            // Splits the screen width evenly: for example, 1080 px over 4 columns gives 270 px per
            // cell. With one column, the layout's own width stays.
            holder.itemView.layoutParams.width = context.resources.displayMetrics.widthPixels / columns
        }
        Glide.with(holder.image).load(emoji.localPath?.let { File(it) } ?: emoji.url).into(holder.image)
        // Locked only when all three conditions hold: the emoji is not bought, it comes from a
        // paid pack, and the user lacks premium.
        val paid = !emoji.purchased && emoji.type == EmojiType.PAID.toString() &&
                !SettingsItemPresenter.getInstance(context).isIapPurchased()
        holder.premium.visibility = if (paid) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // An emoji with no downloaded file ignores taps.
            val path = emoji.localPath ?: return@setOnClickListener
            // The context must be a FragmentActivity, or the cast throws on tap.
            ShareMessengerFragment.newInstance(Uri.fromFile(File(path)).toString(), emoji)
                    .show((context as FragmentActivity).supportFragmentManager, "shareMessenger")
        }
    }

    class EmojiHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.emoji_iv)
        val premium: ImageView = itemView.findViewById(R.id.emoji_premium_iv)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Emoji>() {
            // The same item when the names match, since name is the table's key; the same content
            // when equals holds.
            override fun areItemsTheSame(oldItem: Emoji, newItem: Emoji) = oldItem.name == newItem.name

            override fun areContentsTheSame(oldItem: Emoji, newItem: Emoji) = oldItem == newItem
        }
    }
}
