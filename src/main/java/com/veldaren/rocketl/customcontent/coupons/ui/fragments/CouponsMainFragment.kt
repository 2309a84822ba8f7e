package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.coupons.ui.factories.CouponsMainViewModelFactory
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponsMainViewModel
import com.veldaren.rocketl.customcontent.coupons.ui.views.OnTopMerchantDialogListener
import com.veldaren.rocketl.customcontent.coupons.ui.views.TopMerchantDialog
import com.veldaren.rocketl.databinding.FragmentCouponContainerBinding
import com.veldaren.rocketl.settings.SettingsItemPresenter

/**
 * The coupons panel's start page: the search bar and the category, merchant and favourite chips over
 * the page they pick (a category's coupons first).
 */
class CouponsMainFragment : Fragment() {

    private lateinit var binding: FragmentCouponContainerBinding
    private lateinit var viewModel: CouponsMainViewModel
    private var category: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCouponContainerBinding.inflate(inflater, container, false)
        category = savedInstanceState?.getString(CATEGORY) ?: category
        viewModel = ViewModelProvider(this, CouponsMainViewModelFactory(requireActivity().application))
            .get(CouponsMainViewModel::class.java)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.categories.observe(viewLifecycleOwner, Observer { categories ->
            viewModel.progressBarVisible(false)
            if (category == null) categories.firstOrNull()?.let { showCategory(it) }
            if (categories.isNotEmpty()) showTopMerchantsOnce()
        })
        binding.chipCouponCategories.setOnClickListener {
            val categories = viewModel.categories.value.orEmpty().toTypedArray()
            AlertDialog.Builder(requireContext())
                .setItems(categories) { _, which -> showCategory(categories[which]) }
                .show()
        }
        binding.chipCouponMerchants.setOnClickListener {
            category?.let { show(MerchantsFragment(), bundleOf("category" to it)) }
        }
        binding.chipCouponFavoriteNav.setOnClickListener {
            show(SearchFragment(), bundleOf("searchTerm" to "favorites"))
        }
        viewModel.searchStart.observe(viewLifecycleOwner, Observer { start ->
            val term = binding.editTextCouponSearch.text.toString().trim()
            if (start && term.isNotEmpty()) {
                viewModel.trackSearchTerm(term)
                show(SearchFragment(), bundleOf("searchTerm" to term))
            }
            if (start) viewModel.searchStarted()
        })
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CATEGORY, category)
    }

    /** Once the coupons are in, offers the top merchants to pick favourites from, until it is closed once. */
    private fun showTopMerchantsOnce() {
        val settings = SettingsItemPresenter.getInstance(requireContext())
        val existing = childFragmentManager.findFragmentByTag(TOP_MERCHANTS)
        if (settings.hasTopMerchantsBeenShown() || (existing != null && existing !is TopMerchantDialog)) return
        val dialog = existing as? TopMerchantDialog ?: TopMerchantDialog()
        dialog.onTopMerchantDialogListener = object : OnTopMerchantDialogListener {
            override fun onDialogClosed() = settings.setTopMerchantsShown(true)
        }
        if (existing == null) dialog.show(childFragmentManager, TOP_MERCHANTS)
    }

    private fun showCategory(category: String) {
        this.category = category
        show(CouponListFragment(), bundleOf("category" to category))
    }

    private fun show(page: Fragment, arguments: Bundle) {
        page.arguments = arguments
        childFragmentManager.beginTransaction().replace(R.id.fragment_coupon_main_container, page).commit()
    }

    private companion object {
        const val TOP_MERCHANTS = "top_merchants"
        const val CATEGORY = "category"
    }
}
