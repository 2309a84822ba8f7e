/*
 * Lists the mail of one Gmail label in an Epoxy list and opens a tapped message in
 * EmailDetailActivity by its id. onContentShown maps the current category to a label name and asks
 * InboxViewModel for that label. The view model's emails then feed the controller, and its inbox
 * result sets whether the empty text is shown. setCategory and the controller's click handler both
 * reload through onContentShown.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.ui.inbox

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.base.BaseFragment
import com.veldaren.rocketl.customcontent.productivity.email.ui.detail.EmailDetailActivity
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.EmailsController
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModel
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModelFactory
import com.veldaren.rocketl.customcontent.productivity.personal_hub.ui.PersonalHubFragment
import com.veldaren.rocketl.databinding.FragmentPersonalHubInboxBinding

/**
 * The Personal Hub's messages: the mail of the chosen category's Gmail label (important, personal,
 * social, or promotions for shopping) of the account that the inbox uses. A row opens the message.
 */
class PersonalHubInboxFragment : BaseFragment() {

    private lateinit var binding: FragmentPersonalHubInboxBinding
    private lateinit var viewModel: InboxViewModel
    private lateinit var controller: EmailsController
    /**
     * Used until setCategory is called. A category set before the view exists is kept, and
     * onViewCreated loads it.
     */
    private var category = PersonalHubFragment.Category.IMPORTANT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPersonalHubInboxBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so each hub inbox page keeps its own view model.
        viewModel = ViewModelProvider(this, InboxViewModelFactory(requireActivity().application)).get(InboxViewModel::class.java)
        // The second argument is a click handler that loads the current label again.
        controller = EmailsController({ email ->
            startActivity(Intent(context, EmailDetailActivity::class.java).putExtra("emailId", email.email_id))
        }, View.OnClickListener { onContentShown() })
        view.findViewById<EpoxyRecyclerView>(R.id.rv_personal_hub_inbox).apply {
            layoutManager = LinearLayoutManager(context)
            setController(controller)
        }
        viewModel.emails.observe(viewLifecycleOwner, Observer { controller.submitList(it) })
        // The Boolean that showResult returns decides whether the empty text is shown.
        viewModel.inboxResult.observe(viewLifecycleOwner, Observer { result ->
            view.findViewById<View>(R.id.tv_personal_hub_inbox_empty).visibility =
                if (controller.showResult(result)) View.VISIBLE else View.GONE
        })
        onContentShown()
    }

    fun setCategory(category: PersonalHubFragment.Category) {
        this.category = category
        onContentShown()
    }

    /** Fetches the category's mail again, once an account is chosen. */
    fun onContentShown() {
        // Does nothing before the view exists, or while no accountName preference is stored, so no
        // load starts without an account.
        if (view == null || PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("accountName", null) == null) return
        controller.showLoading()
        // Each category maps to one Gmail label id. BUSINESS, which the list of labels above
        // leaves out, loads CATEGORY_UPDATES.
        viewModel.loadLabel(when (category) {
            PersonalHubFragment.Category.IMPORTANT -> "IMPORTANT"
            PersonalHubFragment.Category.PERSONAL -> "CATEGORY_PERSONAL"
            PersonalHubFragment.Category.BUSINESS -> "CATEGORY_UPDATES"
            PersonalHubFragment.Category.SOCIAL -> "CATEGORY_SOCIAL"
            PersonalHubFragment.Category.SHOPPING -> "CATEGORY_PROMOTIONS"
        })
    }

    /** The hub's rows have no swipe actions, so there is nothing to turn on or off. */
    fun setEnableItemSwipe(enable: Boolean) {
    }

    companion object {
        fun create() = PersonalHubInboxFragment()
    }
}
