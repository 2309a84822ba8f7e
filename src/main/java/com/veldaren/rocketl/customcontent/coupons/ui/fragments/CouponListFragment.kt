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
import com.veldaren.rocketl.customcontent.coupons.ui.adapters.CouponListAdapter
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.factories.CouponListViewModelFactory
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponListViewModel
import com.veldaren.rocketl.databinding.FragmentCouponListBinding

/**
 * One category's coupons; a coupon opens its page, the star marks it a favourite.
 */
class CouponListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = CouponListFragmentArgs.fromBundle(requireArguments())
        val viewModel = ViewModelProvider(this, CouponListViewModelFactory(requireActivity().application, args.category))
            .get(CouponListViewModel::class.java)
        val binding = FragmentCouponListBinding.inflate(inflater, container, false)
        val adapter = CouponListAdapter(
            FavoriteCouponClickListener { viewModel.updateCouponFavorite(it) },
            CouponClickListener {
                viewModel.trackCouponClick(it, CouponListFragment::class.java.simpleName)
                findNavController().navigate(CouponNavigavtionXmlDirections.actionGlobalCouponLandingFragment(it.id))
            },
            AdpNativeAdClickListener {
                viewModel.trackAdpNativeAdClick(it)
                it.performClick(requireContext())
            })
        binding.recyclerViewCouponCategory.adapter = adapter
        viewModel.adpNativeAds.observe(viewLifecycleOwner, Observer { ads -> ads.forEach { adapter.addAdpNativeAd(it) } })
        viewModel.admobNativeAds.observe(viewLifecycleOwner, Observer { ads ->
            ads.forEach { adapter.addAdmobNativeAd(it) }
            adapter.onAdmobNativeAdLoaded()
        })
        viewModel.loadAdpNativeAd()
        binding.categoryViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
