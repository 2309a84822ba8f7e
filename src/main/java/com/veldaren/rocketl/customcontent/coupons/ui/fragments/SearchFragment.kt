package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.veldaren.rocketl.CouponNavigavtionXmlDirections
import com.veldaren.rocketl.customcontent.coupons.ui.adapters.SearchListAdapter
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.factories.SearchViewModelFactory
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.SearchViewModel
import com.veldaren.rocketl.databinding.FragmentCouponSearchBinding

/**
 * The merchants and coupons that match a search term, or the favourites for the term "favorites".
 */
class SearchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = SearchFragmentArgs.fromBundle(requireArguments())
        val viewModel = ViewModelProvider(this, SearchViewModelFactory(requireActivity().application, args.searchTerm))
            .get(SearchViewModel::class.java)
        val binding = FragmentCouponSearchBinding.inflate(inflater, container, false)
        val adapter = SearchListAdapter(
            FavoriteCouponClickListener { viewModel.updateCouponFavorite(it) },
            CouponClickListener {
                viewModel.trackCouponClick(it)
                findNavController().navigate(CouponNavigavtionXmlDirections.actionGlobalCouponLandingFragment(it.id))
            },
            FavoriteMerchantClickListener { viewModel.updateMerchantFavorite(it) },
            MerchantClickListener {
                viewModel.trackMerchantClick(it)
                findNavController().navigate(SearchFragmentDirections.actionGlobalMerchantLandingFragment(it))
            })
        binding.recyclerViewCouponSearch.adapter = adapter
        viewModel.merchants.observe(viewLifecycleOwner, Observer { merchants ->
            merchants.forEach { it?.let { adapter.addMerchant(it) } }
            adapter.onMerchantsAdded()
        })
        binding.couponSearchViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
