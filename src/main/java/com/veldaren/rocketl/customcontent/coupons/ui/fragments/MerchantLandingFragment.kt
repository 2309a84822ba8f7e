package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.mobi.sportshub.R
import com.veldaren.rocketl.CouponNavigavtionXmlDirections
import com.veldaren.rocketl.customcontent.coupons.ui.adapters.CouponListAdapter
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.factories.MerchantLandingViewModelFactory
import com.veldaren.rocketl.customcontent.coupons.ui.factories.SearchViewModelFactory
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.MerchantLandingViewModel
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.SearchViewModel
import com.veldaren.rocketl.databinding.FragmentCouponMerchantLandingBinding

/**
 * One merchant's page with its coupons; back returns to where it was opened from.
 */
class MerchantLandingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = MerchantLandingFragmentArgs.fromBundle(requireArguments())
        val viewModel = ViewModelProvider(this, MerchantLandingViewModelFactory(requireActivity().application, args.merchant))
            .get(MerchantLandingViewModel::class.java)
        // the favourite toggle and click tracking are the search's, as on its coupon rows
        val coupons = ViewModelProvider(this, SearchViewModelFactory(requireActivity().application, "favorites"))
            .get(SearchViewModel::class.java)
        val binding: FragmentCouponMerchantLandingBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_coupon_merchant_landing, container, false)
        binding.recyclerViewCouponMerchantLanding.adapter = CouponListAdapter(
            FavoriteCouponClickListener { coupons.updateCouponFavorite(it) },
            CouponClickListener {
                coupons.trackCouponClick(it)
                findNavController().navigate(CouponNavigavtionXmlDirections.actionGlobalCouponLandingFragment(it.id))
            },
            AdpNativeAdClickListener { it.performClick(requireContext()) })
        viewModel.navBack.observe(viewLifecycleOwner, Observer { if (it) findNavController().navigateUp() })
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
