/*
 * Shows the user's blocked email senders and lets them unblock one by swiping a row to the right.
 * onCreateView builds an InboxViewModel through InboxViewModelFactory and inflates the binding,
 * and onViewCreated then asks the view model to load blocked senders and observes
 * blockedSenderList. Each emission either shows the list through an EmailUnblockAdapter or shows
 * the no-email text. SwipeToDeleteCallback shares the fragment's view model, so a swipe goes to
 * unBlockSender and is tracked as an event. The back button replaces this fragment with
 * EmailSettingFragment.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.productivity.base.BaseFragment
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModel
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModelFactory
import com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail
import com.veldaren.rocketl.databinding.FragmentBlockedEmailDetailBinding
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

import java.util.HashMap

class EmailUnblockFragment : BaseFragment() {
    private lateinit var binding: FragmentBlockedEmailDetailBinding
    private lateinit var viewModel: InboxViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment and must be assigned here, because
        // onViewCreated and the swipe callback read the lateinit field.
        viewModel = ViewModelProvider(this,InboxViewModelFactory(LauncherApp.application )).get(
            InboxViewModel::class.java )
        binding = FragmentBlockedEmailDetailBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The returned instance is unused, and context!! throws if the fragment is not attached.
        SettingsItemPresenter.getInstance(context!!)
        binding.ivBackBtn.setOnClickListener {
            val fragment = EmailSettingFragment.create()
            // If there is no activity, the lambda returns without navigating.
            val ft = activity?.supportFragmentManager?.beginTransaction() ?: return@setOnClickListener

            ft.setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit);

            ft.replace(R.id.email_setting_activity_layout, fragment, "EmailSettingFragment" )
            ft.commitAllowingStateLoss()
        }

        // The load is requested before observing, and LiveData delivers the latest value to the
        // new observer.
        viewModel.getblockedSender()
        viewModel.blockedSenderList.observe(viewLifecycleOwner, Observer { blockedEmail ->
            with(binding) {
                // The adapter and swipe helper are created only on the first emission for this
                // view, so later emissions reuse them and the helper is never attached twice.
                if (rvBlockedEmailDetail.adapter == null) {
                    rvBlockedEmailDetail.layoutManager = LinearLayoutManager(rvBlockedEmailDetail.context)
                    rvBlockedEmailDetail.adapter = EmailUnblockAdapter(viewModel)
                    val itemTouchHelper = ItemTouchHelper(SwipeToDeleteCallback(rvBlockedEmailDetail.adapter as EmailUnblockAdapter))
                    itemTouchHelper.attachToRecyclerView(rvBlockedEmailDetail)
                }
                // On null or empty data, submitList is skipped, so the adapter keeps its previous
                // items while the list is hidden.
                if (blockedEmail == null || blockedEmail.isEmpty()) {
                    binding.rvBlockedEmailDetail.visibility = View.INVISIBLE
                    binding.tvBlockedEmailNoEmail.visibility = View.VISIBLE
                } else {
                    binding.tvBlockedEmailNoEmail.visibility = View.INVISIBLE
                    binding.rvBlockedEmailDetail.visibility = View.VISIBLE
                    (rvBlockedEmailDetail.adapter as EmailUnblockAdapter).submitList(blockedEmail)
                }
            }
        })

    }

    /**
     * It is an inner class so onSwiped can reach the fragment's viewModel. Drag directions are 0
     * and only RIGHT swipes are enabled.
     */
    inner class SwipeToDeleteCallback(
        private val adapter: EmailUnblockAdapter
    ) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.adapterPosition
            // NO_POSITION means the holder's position is not known at the moment, so the swipe is
            // ignored.
            if (position == RecyclerView.NO_POSITION) return
            val item = adapter.currentList[position] as BlockedEmail

            // The adapter is not changed here, so the swiped row only updates if the observed list
            // changes.
            viewModel.unBlockSender(item)
            var eventParams: HashMap<String, String> = HashMap()
            eventParams.put("source", "Swip")
            Utils.trackEvent("unblock_email_account_clicked", null, eventParams, false)
        }

        /**
         * With no drag directions set, no drag starts, so this result has no effect.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) = true


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        fun create() = EmailUnblockFragment()
    }
}
