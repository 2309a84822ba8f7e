/*
 * Fills the inbox panel from two view models kept by the host activity. The thread list's LiveData
 * feeds the thread adapter, and a mediator built on that same list yields the favourites row. Each
 * showing either asks for the SMS permissions, or refreshes contacts on an IO coroutine and
 * invalidates the thread data source so the paged list reloads. Deleting selected threads reloads
 * the list the same way. The first showing also fetches one ad, which the thread adapter receives
 * once it arrives.
 */
package com.veldaren.rocketl.customcontent.sms.inbox

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.AdpAdManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.RightSwipeContentView
import com.veldaren.rocketl.customcontent.sms.FavoriteContactAdapter
import com.veldaren.rocketl.customcontent.sms.chat.SMSChatActivity
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContactViewModel
import com.veldaren.rocketl.customcontent.sms.model.SMSInboxViewModel

import kotlinx.android.synthetic.main.view_sms_inbox.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

/**
 * The messenger's inbox panel: the favourite contacts among the recent threads, then the threads
 * with a sponsored row. A tap opens the chat, a long press selects threads to delete, and the new
 * message button opens the composer.
 */
class SMSInboxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        RightSwipeContentView(context, attrs), SmsInboxAdapter.SMSThreadListener,
        FavoriteContactAdapter.OnSMSFavoritesAdapterListener, AdManager.AdCallback {

    /**
     * The panel must be created with a FragmentActivity as its context; any other context fails
     * this cast at construction.
     */
    private val activity = context as FragmentActivity
    private val inboxViewModel = ViewModelProviders.of(activity).get(SMSInboxViewModel::class.java)
    private val favoritesViewModel = ViewModelProviders.of(activity).get(FavoriteContactViewModel::class.java)
    private val adapter = SmsInboxAdapter(context, this)
    private val adManager = AdpAdManager(context, Placement.UNIQUE_CONTENT)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sms_inbox, this, true)
        sms_inbox_rv.layoutManager = LinearLayoutManager(context)
        sms_inbox_rv.adapter = adapter
        sms_inbox_favorites_rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        sms_inbox_new_btn.setOnClickListener { context.startActivity(Intent(context, SMSChatActivity::class.java)) }
        sms_inbox_delete_btn.setOnClickListener { deleteSelectedThreads() }
        // Observed with the activity as owner, so both observers stay until the activity is
        // destroyed, not when this view is detached.
        inboxViewModel.threadList.observe(activity, Observer { adapter.submitList(it) })
        favoritesViewModel.getTopContactsMediator(inboxViewModel.threadList).observe(activity, Observer { contacts ->
            sms_inbox_favorites_rv.visibility = if (contacts.isEmpty()) View.GONE else View.VISIBLE
            // A new adapter is built on every emission; an empty list hides the row.
            sms_inbox_favorites_rv.adapter = FavoriteContactAdapter(context, contacts).also { it.setFavoritesListener(this) }
        })
    }

    /** Asks for the SMS permissions when they are missing, else reads the contacts and threads again. */
    override fun onContentShown(firstShow: Boolean): Boolean {
        if (!EasyPermissions.hasPermissions(context, *SMSChatActivity.SMS_CHAT_PERMS)) {
            EasyPermissions.requestPermissions(activity, context.getString(R.string.msg_sms_permissions),
                    REQUEST_PERMS, *SMSChatActivity.SMS_CHAT_PERMS)
        } else {
            // the address book is read off the main thread; the favourites row follows the database
            GlobalScope.launch(Dispatchers.IO) { favoritesViewModel.refreshContacts() }
            // Before the first list arrives there is no value, and nothing is reloaded.
            inboxViewModel.threadList.value?.dataSource?.invalidate()
        }
        // The ad is requested once, on the first showing, whether or not the permissions are
        // granted.
        if (firstShow) adManager.getAd(this)
        return true
    }

    override fun onThreadChange(threads: ArrayList<String>) {
        sms_inbox_delete_btn.visibility = if (threads.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onThreadClicked() {
    }

    private fun deleteSelectedThreads() {
        adapter.getSmsThreadsToDelete().forEach {
            // Each selected id deletes its whole conversation through the provider, on the calling
            // thread.
            context.contentResolver.delete(Uri.parse("content://mms-sms/conversations/$it"), null, null)
        }
        // The selection is cleared before the reload so deleted ids do not linger in it.
        adapter.resetThreadToDelete()
        sms_inbox_delete_btn.visibility = View.GONE
        inboxViewModel.threadList.value?.dataSource?.invalidate()
    }

    override fun onContactClick(contact: FavoriteContact) {
        // The lookup runs on the main thread; when no thread exists for the address, nothing
        // opens.
        val thread = SMSInboxDataImpl(context).getThreadByAddress(contact.contactAddress) ?: return
        activity.startActivityForResult(Intent(context, SMSChatActivity::class.java).putExtra("thread", thread), 241)
    }

    override fun onAdFetched(ad: AdUnit) {
        // A full redraw lets the adapter show the new ad.
        adapter.setAdUnit(ad)
        adapter.setAdManager(adManager)
        adapter.notifyDataSetChanged()
    }

    override fun onAdError(t: Throwable) {
        Timber.e(t)
    }

    companion object {
        private const val REQUEST_PERMS = 204
    }
}
