package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import com.google.android.material.tabs.TabLayout
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.ui.adapters.MerchantListAdapter
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.factories.MerchantViewModelFactory
import com.veldaren.rocketl.customcontent.coupons.ui.factories.SearchViewModelFactory
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.MerchantsViewModel
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.SearchViewModel
import com.veldaren.rocketl.databinding.FragmentCouponMerchantsBinding

/**
 * A category's merchants, one tab per first character ('#' for digits).
 */
class MerchantsFragment : Fragment() {

    private var shown: LiveData<PagedList<Merchant>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val category = MerchantsFragmentArgs.fromBundle(requireArguments()).category
        val binding = FragmentCouponMerchantsBinding.inflate(inflater, container, false)
        // the favourite toggle is the search's, as on its merchant rows
        val favorites = ViewModelProvider(this, SearchViewModelFactory(requireActivity().application, "favorites"))
            .get(SearchViewModel::class.java)
        val adapter = MerchantListAdapter(
            FavoriteMerchantClickListener { favorites.updateMerchantFavorite(it) },
            MerchantClickListener { findNavController().navigate(MerchantsFragmentDirections.actionGlobalMerchantLandingFragment(it)) })
        binding.recyclerViewCouponMerchants.adapter = adapter
        val tabs = binding.tabLayoutMerchants
        ("#" + ('A'..'Z').joinToString("")).forEach { tabs.addTab(tabs.newTab().setText(it.toString())) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                shown?.removeObservers(viewLifecycleOwner)
                val row = tab.text!![0]
                shown = ViewModelProvider(this@MerchantsFragment, MerchantViewModelFactory(requireActivity().application, category, row))
                    .get(row.toString(), MerchantsViewModel::class.java).merchants
                shown?.observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        tabs.getTabAt(1)?.select()
        return binding.root
    }
}
