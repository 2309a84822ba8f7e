/*
 * Shows the device's contacts in a bottom sheet as a single-column list, lets the user mark some
 * of them and saves the marked ones as favorites. In onCreate the view model is built from a
 * repository, dialog helper and preference manager, and its contact LiveData is observed. Once the
 * activity is created, loadData asks the view model for contacts, and the observer passes each
 * emitted list to the adapter built in onViewCreated. The add button filters the selected items,
 * hands them to saveFavoriteContacts and dismisses the sheet, and dismissal asks the host activity
 * to reload.
 */
package com.veldaren.rocketl.customcontent.access.phone

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceHelper
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceManager
import com.veldaren.rocketl.customcontent.access.utils.ContactsHelper
import com.veldaren.rocketl.customcontent.access.utils.DialogHelper
import com.veldaren.rocketl.util.SpacingItemDecoration
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.util.setItemAnimation

class AccessFavoriteContactsPickerFragment : BottomSheetDialogFragment(),
    View.OnClickListener {

    /**
     * All three lazy fields call requireContext, so they must first be read after the fragment is
     * attached, and onCreate is where that first happens.
     */
    private val accessContactsRepository by lazy {
        AccessContactsRepository(
            ContactsHelper(requireContext().applicationContext)
        )
    }

    private val accessPreferenceManager: AccessPreferenceManager by lazy {
        AccessPreferenceHelper.getAccessPreferenceManager(requireContext().applicationContext)
    }

    /**
     * Unlike the two fields above, this gets the fragment's own context rather than the
     * application context.
     */
    private val dialogHelper by lazy {
        DialogHelper(requireContext())
    }

    /**
     * Scoped to this fragment by ViewModelProvider(this, ...), so an existing instance is returned
     * when the fragment is recreated.
     */
    private lateinit var contactsViewModel: AccessContactsViewModel

    private lateinit var rvContactsPicker: RecyclerView
    private lateinit var btnAddFavoriteContacts: Button
    private lateinit var accessFavoriteContactsPickerAdapter: AccessFavoriteContactsPickerAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The show listener is installed only for a BottomSheetDialog, and any other dialog type
        // falls through to the last return.
        if (dialog is BottomSheetDialog) {
            dialog.setOnShowListener {
                // Open the sheet fully expanded once it is shown
                val bottomSheet =
                    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as? FrameLayout
                bottomSheet?.let {
                    val behaviour = BottomSheetBehavior.from(bottomSheet)
                    // Expanding on show keeps the sheet from first appearing at its collapsed peek
                    // height.
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED

                } ?: super.onCreateDialog(savedInstanceState)
            }
            return dialog
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.trackEvent("access_all_contacts_screen_open")
        contactsViewModel = ViewModelProvider(this,
            AccessContactsViewModelFactory(
                accessContactsRepository,
                dialogHelper,
                accessPreferenceManager
            )
        ).get(AccessContactsViewModel::class.java)
        // The observer is tied to this fragment's lifecycle, and LiveData delivers only from
        // STARTED onward, which comes after onViewCreated has created the adapter the observer
        // writes to.
        contactsViewModel.getContactsDetailsLiveData()
            .observe(this, favoriteContactsPickerResponseObserver)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
        loadData()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.access_fragment_favorite_contacts_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvContactsPicker = view.findViewById(R.id.rv_favorite_contacts_picker)
        btnAddFavoriteContacts = view.findViewById(R.id.btn_add_favorite_contacts)
        btnAddFavoriteContacts.setOnClickListener(this)
        // A span count of 1 gives a single-column list.
        val layoutManager = GridLayoutManager(requireContext(), 1)
        rvContactsPicker.layoutManager = layoutManager
        rvContactsPicker.setItemAnimation(R.anim.layout_animation_from_bottom)
        rvContactsPicker.addItemDecoration(SpacingItemDecoration(requireContext(), R.dimen.margin_16))
        // The adapter starts empty and is filled only by the LiveData observer.
        accessFavoriteContactsPickerAdapter = AccessFavoriteContactsPickerAdapter(ArrayList())
        rvContactsPicker.adapter = accessFavoriteContactsPickerAdapter
    }

    private fun loadData() {
        // Nothing is returned here, and results reach the adapter only through
        // getContactsDetailsLiveData.
        contactsViewModel.getContactsData(false)
    }

    private val favoriteContactsPickerResponseObserver: Observer<List<ContactDetail>> =
        Observer {
            // Each emission hands the whole list to addItems, and the adapter decides whether it
            // appends or replaces.
            accessFavoriteContactsPickerAdapter.addItems(it)
        }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_add_favorite_contacts -> {
                Utils.trackEvent("access_add_favorite_contacts_clicked")
                // takeIf turns an empty adapter list into null, so saveFavoriteContacts gets null
                // when nothing was loaded. With five contacts and two ticked, it gets a list of
                // two, and with none ticked it gets an empty list.
                val items = accessFavoriteContactsPickerAdapter.getItems().takeIf { it.isNotEmpty() }
                val toMutableList: ArrayList<ContactDetail>? =
                    items?.filter { it.isSelected }?.toMutableList() as ArrayList<ContactDetail>?
                contactsViewModel.saveFavoriteContacts(toMutableList)
                // Dismissing leads to onDismiss, which asks the host activity to reload.
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? AccessFavoriteContactsActivity)?.reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): AccessFavoriteContactsPickerFragment {
            return AccessFavoriteContactsPickerFragment()
        }
    }
}
