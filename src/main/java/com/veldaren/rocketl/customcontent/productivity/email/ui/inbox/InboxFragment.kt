/*
 * Shows one label's mail for the account stored under "accountName" in the default preferences,
 * and the drawer switches between labels. onViewCreated wires up the list, drawer and buttons and
 * subscribes to the view model's labels, emails and inboxResult. start then hands the account to
 * the Gmail credentials, requests the labels and calls load. Every load goes through
 * controller.showLoading and viewModel.loadLabel with the current labelId, and the inboxResult
 * that follows stops the refresh spinner and sets the empty message. Account choice, permission
 * answers and panel visibility arrive through the public methods, which the host calls.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.inbox

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyViewHolder
import com.google.android.material.snackbar.Snackbar
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.email.adapters.LabelsAdapter
import com.veldaren.rocketl.customcontent.productivity.email.api.GmailService
import com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.EmailModel_
import com.veldaren.rocketl.customcontent.productivity.email.ui.compose.EmailComposerActivity
import com.veldaren.rocketl.customcontent.productivity.email.ui.detail.EmailDetailActivity
import com.veldaren.rocketl.customcontent.productivity.email.ui.setting.EmailSettingActivity
import com.veldaren.rocketl.util.Utils

/**
 * The email panel's inbox: once a Google account is chosen, the messages of the chosen label (the
 * inbox first; the drawer lists the sent mail and the account's other labels), refreshed by pulling
 * down. A row opens the message; swiping it left deletes it and right marks it read, each with an
 * undo. The button writes a new message and the gear opens the email settings.
 */
class InboxFragment : Fragment() {

    interface OnOAuthFailedListener {
        fun onOAuthFailed()
    }

    private lateinit var viewModel: InboxViewModel
    private lateinit var controller: EmailsController
    private var rootView: View? = null
    /**
     * The label whose mail load fetches; the value "SENT" also marks rows and opened messages as
     * sent mail.
     */
    private var labelId = "INBOX"
    /**
     * Maps each drawer name to its label id, in the order the labels arrived; two labels with the
     * same name share one entry, which holds the later id.
     */
    private val labelIds = LinkedHashMap<String, String>()
    /**
     * Read by SwipeCallback when a swipe starts, so setEnableItemSwipe takes effect at once.
     */
    private var itemSwipeEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_inbox, container, false).also { rootView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, InboxViewModelFactory(requireActivity().application)).get(InboxViewModel::class.java)
        // labelId is read at click time, so a message opened while the sent label is shown is
        // flagged fromSent.
        controller = EmailsController({ email ->
            Utils.trackEvent("inbox_message_clicked")
            startActivity(Intent(context, EmailDetailActivity::class.java)
                .putExtra("emailId", email.email_id)
                .putExtra("fromSent", labelId == "SENT"))
        }, View.OnClickListener { load() })

        val list = view.findViewById<EpoxyRecyclerView>(R.id.erv_fragment_inbox)
        list.layoutManager = LinearLayoutManager(context)
        list.setController(controller)
        ItemTouchHelper(SwipeCallback()).attachToRecyclerView(list)

        val drawer = view.findViewById<DrawerLayout>(R.id.dl_fragment_inbox)
        val labels = mutableListOf<String>()
        val labelsAdapter = LabelsAdapter(labels, object : LabelsAdapter.OnLabelSelectedListener {
            // A name missing from labelIds is passed on as the id itself.
            override fun onLabelSelected(label: String) = showLabel(labelIds[label] ?: label, label)
        })
        view.findViewById<RecyclerView>(R.id.rv_fragment_inbox_nav).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = labelsAdapter
        }
        view.findViewById<View>(R.id.iv_fragment_inbox_nav).setOnClickListener { drawer.openDrawer(GravityCompat.START) }
        view.findViewById<View>(R.id.ll_fragment_inbox_nav_inbox).setOnClickListener {
            labelsAdapter.clearLastSelectedItem()
            showLabel("INBOX", getString(R.string.email_inbox))
        }
        view.findViewById<View>(R.id.ll_fragment_inbox_nav_sent).setOnClickListener {
            labelsAdapter.clearLastSelectedItem()
            showLabel("SENT", getString(R.string.email_sent))
        }
        view.findViewById<View>(R.id.iv_email_setting).setOnClickListener {
            startActivity(Intent(context, EmailSettingActivity::class.java))
        }
        view.findViewById<View>(R.id.fab_fragment_inbox).setOnClickListener {
            Utils.trackEvent("inbox_compose_clicked")
            startActivity(Intent(context, EmailComposerActivity::class.java))
        }
        view.findViewById<View>(R.id.cv_fragment_inbox_select_acc).setOnClickListener { chooseAccount() }
        view.findViewById<SwipeRefreshLayout>(R.id.srf_fragment_inbox).setOnRefreshListener { load() }

        viewModel.labels.observe(viewLifecycleOwner, Observer { userLabels ->
            labelIds.clear()
            for (label in userLabels) {
                // Inbox and sent have fixed drawer entries, so only the other labels are listed; a
                // label without a name shows its id.
                if (label.labelId != "INBOX" && label.labelId != "SENT") labelIds[label.name ?: label.labelId] = label.labelId
            }
            labels.clear()
            labels.addAll(labelIds.keys)
            labelsAdapter.notifyDataSetChanged()
        })
        viewModel.emails.observe(viewLifecycleOwner, Observer { controller.submitList(it) })
        // showResult ends the loading row and returns true only for a successful fetch with no
        // mail, so a failed fetch shows the error row instead of the empty message.
        viewModel.inboxResult.observe(viewLifecycleOwner, Observer { result ->
            view.findViewById<SwipeRefreshLayout>(R.id.srf_fragment_inbox).isRefreshing = false
            view.findViewById<View>(R.id.tv_fragment_inbox_no_emails).visibility =
                if (controller.showResult(result)) View.VISIBLE else View.GONE
        })
        // With no stored account, nothing is fetched until the picker returns one.
        if (accountName() != null) start()
    }

    private fun accountName(): String? =
        PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("accountName", null)

    /** Shows the chosen account's mail, or the card that asks for one. */
    private fun start() {
        // Needs the inflated view; called before onCreateView, it does nothing.
        val view = rootView ?: return
        val account = accountName()
        view.findViewById<View>(R.id.ll_fragment_inbox_no_acc_selected).visibility = if (account == null) View.VISIBLE else View.GONE
        if (account == null) return
        // The credentials take the account before the label and mail fetches below are started.
        GmailService.getGmailCredentials().setSelectedAccountName(account)
        view.findViewById<TextView>(R.id.tv_fragment_inbox_nav).text = getString(R.string.email_inbox)
        viewModel.loadLabels()
        load()
    }

    private fun load() {
        // showLoading comes first, so a retry swaps the error row for the loading row until
        // inboxResult reports back.
        controller.showLoading()
        viewModel.loadLabel(labelId)
    }

    private fun showLabel(id: String, name: String) {
        rootView?.findViewById<DrawerLayout>(R.id.dl_fragment_inbox)?.closeDrawer(GravityCompat.START)
        rootView?.findViewById<TextView>(R.id.tv_fragment_inbox_nav)?.text = name
        // labelId and the sent flag are set before load, which reads them; for example, choosing
        // Sent loads "SENT" and marks the rows as sent.
        labelId = id
        controller.isSentLabel = id == "SENT"
        load()
    }

    /** The account picker needs the contacts' accounts; without them, they are asked for first. */
    private fun chooseAccount() {
        val activity = activity ?: return
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Utils.trackEvent("inbox_select_account_clicked")
            // The picker is started from the activity, so its result reaches the activity under
            // REQUEST_ACCOUNT_PICKER and arrives here only if the host passes it to
            // onActivityResult.
            activity.startActivityForResult(GmailService.getGmailCredentials().newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER)
        } else {
            // The answer goes to the activity; calling onPermissionsGranted with this code reruns
            // chooseAccount, which then opens the picker.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.GET_ACCOUNTS), REQUEST_PERMISSION_GET_ACCOUNTS)
        }
    }

    fun onPermissionsGranted(requestCode: Int) {
        if (requestCode == REQUEST_PERMISSION_GET_ACCOUNTS) chooseAccount()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val account = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        // A cancelled picker or a result without an account name leaves the stored account and the
        // list as they were.
        if (requestCode == REQUEST_ACCOUNT_PICKER && resultCode == Activity.RESULT_OK && account != null) {
            // apply writes to disk later but updates the preferences in memory at once, so start
            // reads the new name.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putString("accountName", account).apply()
            start()
        }
    }

    /**
     * Both flags are ignored.
     */
    fun onContentShown(showAds: Boolean, animate: Boolean) = onContentShown()

    fun onContentShown() {
        // Each time the panel is shown, the current label is fetched again, as long as the view
        // exists and an account is stored.
        if (rootView != null && accountName() != null) load()
    }

    fun onContentHidden() {
        // Closes without animation, so the drawer is already shut when the panel is shown again.
        rootView?.findViewById<DrawerLayout>(R.id.dl_fragment_inbox)?.closeDrawer(GravityCompat.START, false)
    }

    /**
     * No view or no drawer counts as closed.
     */
    fun drawerOpen(): Boolean = rootView?.findViewById<DrawerLayout>(R.id.dl_fragment_inbox)?.isDrawerOpen(GravityCompat.START) == true

    fun setEnableItemSwipe(enable: Boolean) {
        itemSwipeEnabled = enable
    }

    private inner class SwipeCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        override fun isItemViewSwipeEnabled() = itemSwipeEnabled

        /**
         * Only email rows can be swiped; loading, error and placeholder rows get no directions.
         */
        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if ((viewHolder as? EpoxyViewHolder)?.model is EmailModel_) super.getSwipeDirs(recyclerView, viewHolder) else 0

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The casts hold because getSwipeDirs lets only email rows swipe; a row without a
            // message returns before anything changes.
            val emailId = ((viewHolder as EpoxyViewHolder).model as EmailModel_).email?.email_id ?: return
            val view = rootView ?: return
            if (direction == ItemTouchHelper.LEFT) {
                Utils.trackEvent("inbox_message_swiped_delete")
                // The change is local; UNDO in the snackbar reverses it for the same id.
                viewModel.markEmailDeletedLocally(emailId)
                Snackbar.make(view, "Email Deleted", Snackbar.LENGTH_LONG)
                    .setAction("UNDO") { viewModel.undoDeletedLocally(emailId) }.show()
            } else {
                Utils.trackEvent("inbox_message_swiped_read")
                viewModel.markEmailAsReadLocally(emailId)
                // Rebuilds the rows at once, so the swiped row is bound and drawn again.
                controller.requestForcedModelBuild()
                Snackbar.make(view, "Email Marked as Read", Snackbar.LENGTH_LONG)
                    .setAction("UNDO") { viewModel.UndoMarkEmailAsReadLocally(emailId) }.show()
            }
        }
    }

    companion object {
        /**
         * The host must route results and permission answers with these codes back to
         * onActivityResult and onPermissionsGranted.
         */
        const val REQUEST_ACCOUNT_PICKER = 1000
        const val REQUEST_PERMISSION_GET_ACCOUNTS = 1003
    }
}
