/*
 * Shows the SMS threads as a paged list of contacts and, when a row is tapped, spends coins on the
 * chosen emoji before sharing it. onCreateViewHolder sets up the billing and emoji view models,
 * the cached coin status and the listener that later clicks rely on. onBindViewHolder draws each
 * row's name, address and avatar, either a Glide-loaded photo or a coloured initial or tinted
 * icon, and attaches the purchase flow. A successful purchase records the use and opens
 * SMSChatActivity with the share URI and thread. A failed one either swaps this dialog for
 * SeasonalPushFragment or reports the coin amount to the listener.
 */
package com.veldaren.rocketl.customcontent.sms.share

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.chat.SMSChatActivity
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.emojistore.EmojiViewModel
import com.veldaren.rocketl.emojistore.Injection
import com.veldaren.rocketl.emojistore.model.Emoji
import com.veldaren.rocketl.emojistore.model.EmojiPurchaseResult
import com.veldaren.rocketl.emojistore.ui.SeasonalPushFragment
import com.veldaren.rocketl.iap.BillingViewModel
import com.veldaren.rocketl.iap.localdb.CoinsStatus
import com.veldaren.rocketl.util.Utils

/**
 * The fragment acts as lifecycle owner, context source, dismissable dialog and
 * ShareMessengerListener, and the activity must be an AppCompatActivity for the redirect branch's
 * cast to succeed.
 */
class ShareMessengerAdapter(
    val fragment: ShareMessengerFragment,
    val shareUri: String,
    val emoji: Emoji,
    val activity: Activity,
    private val threads: List<SMSThread>
) : PagedListAdapter<SMSThread, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * ColorGenerator picks a colour from the key it is given, so the same name or address always
     * gets the same colour.
     */
    private val colorGenerator: ColorGenerator = ColorGenerator.MATERIAL
    /**
     * One round, borderless builder is shared by every row to make the initial-letter avatars.
     */
    private val builder: TextDrawable.IBuilder =
        TextDrawable.builder().beginConfig().withBorder(0).endConfig().round()
    /**
     * Rebuilt on each photo bind because the placeholder differs per row, while the CircleCrop
     * below is created once and reused.
     */
    private var options: RequestOptions? = null
    private var transformation: CircleCrop? = null
    /**
     * Both view models are assigned in onCreateViewHolder, which RecyclerView runs before any
     * bind, so the click handlers can read them.
     */
    private lateinit var billingViewModel: BillingViewModel
    private lateinit var emojiViewModel: EmojiViewModel
    /**
     * Latest coin status from the billing LiveData, which stays null until the first emission and
     * is passed to purchaseEmoji as is.
     */
    private var coins: CoinsStatus? = null
    var listener: ShareMessengerListener? = null

    interface ShareMessengerListener {
        /**
         * The amount arrives as a string, and it is "null" when no coin status has been received
         * yet.
         */
        fun onCoinsNeeded(iapPointsNeeded: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(fragment.context)
            .inflate(R.layout.item_share_contact, parent, false)

        // These view models are scoped to the fragment, so every holder creation returns the same
        // instances.
        billingViewModel = ViewModelProvider(fragment).get(BillingViewModel::class.java)
        billingViewModel.coinsStatusLiveData.observe(fragment, Observer {
            coins = it
        })

        // If the fragment is detached its context is null, the factory is null, and
        // ViewModelProviders falls back to its default factory.
        val factory: ViewModelProvider.Factory? =
            fragment.context?.let { Injection.provideViewModelFactory(it) }
        emojiViewModel = ViewModelProviders.of(fragment, factory).get(EmojiViewModel::class.java)

        // This replaces any listener set from outside with the fragment itself.
        listener = fragment

        return ShareHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shareHolder = holder as ShareHolder
        val thread = getItem(position)

        shareHolder.threadName.text = thread?.contactName ?: ""
        shareHolder.threadNumber.text = thread?.address

        val color: Int
        val drawable: Drawable
        // A named contact gets its first letter upper-cased on a coloured circle, so "anna"
        // becomes "A", while an unnamed thread gets the person icon tinted by its address colour.
        if (thread?.contactName != null) {
            color = colorGenerator.getColor(thread.contactName)
            drawable = builder.build(thread.contactName?.substring(0, 1)?.toUpperCase(), color)
        } else {
            color = colorGenerator.getColor(thread?.address)
            drawable =
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_sms_person)!!.mutate()
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY)
            DrawableCompat.setTint(drawable, color)
        }

        val photoUri: String? = thread?.contactPhotoUri
        // isEmpty is true for both null and "", so either case shows the generated drawable
        // directly.
        if (TextUtils.isEmpty(photoUri)) {
            shareHolder.threadAvatar.setImageDrawable(drawable)
        } else {
            if (transformation == null) {
                transformation = CircleCrop()
            }
            // The generated drawable serves as placeholder, error and fallback, so a row shows its
            // letter or icon while the photo loads or if it fails.
            options =
                RequestOptions().centerCrop().transform(transformation!!).placeholder(drawable)
                    .error(drawable).fallback(drawable)

            // Binding Glide to the ImageView ties the request to that view, and into() replaces
            // any earlier load when the view is recycled.
            Glide.with(shareHolder.threadAvatar).setDefaultRequestOptions(options!!)
                .load(Uri.parse(photoUri)).into(shareHolder.threadAvatar)
        }

        // Each bind captures that bind's thread, so a recycled row shares the thread it currently
        // shows.
        holder.itemView.setOnClickListener {
            Utils.trackEvent("messenger_share_contact_clicked", false)
            val extras = Bundle()
            extras.putString("shareUri", shareUri)
            extras.putParcelable("thread", thread)
            // The callback reports success and, on failure, an EmojiPurchaseResult that selects
            // the branch below.
            billingViewModel.purchaseEmoji(emoji, coins) { success, result ->
                if (success) {
                    emojiViewModel.updateEmojiUsedCount(emoji)
                    val intent = Intent(fragment.context, SMSChatActivity::class.java)
                    intent.putExtras(extras)
                    // Request code 241 is sent with the chat intent, and the host activity is
                    // finished straight after.
                    activity.startActivityForResult(intent, 241)
                    activity.finish()
                } else {
                    if (result == EmojiPurchaseResult.IAPRedirect) {
                        // dismissAllowingStateLoss does not throw if the fragment's state has
                        // already been saved.
                        fragment.dismissAllowingStateLoss()
                        val seasonalPushFragment = SeasonalPushFragment.newInstance()
                        seasonalPushFragment.show(
                            (activity as AppCompatActivity).supportFragmentManager,
                            "seasonalPushFragment"
                        )
                    } else if (result == EmojiPurchaseResult.MissingCoins) {
                        // Any other failure result takes no action.
                        listener?.onCoinsNeeded(coins?.amount.toString())
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // This returns the size of the current PagedList, which is 0 before one is submitted.
        return super.getItemCount()
    }

    private class ShareHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The three view lookups run once per holder and are reused on every bind.
         */
        val threadName: TextView = view.findViewById(R.id.contact_name)
        val threadNumber: TextView = view.findViewById(R.id.contact_number)
        val threadAvatar: ImageView = view.findViewById(R.id.contact_avatar)
    }

    companion object {
        /**
         * Rows count as the same item when their ids match, and they redraw when equals reports a
         * content change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SMSThread>() {
            override fun areItemsTheSame(oldItem: SMSThread, newItem: SMSThread): Boolean {
                return oldItem.id.equals(newItem.id)
            }

            override fun areContentsTheSame(oldItem: SMSThread, newItem: SMSThread): Boolean {
                return oldItem == newItem
            }
        }
    }
}
