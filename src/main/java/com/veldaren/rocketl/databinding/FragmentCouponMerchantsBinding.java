/*
 * Binds the merchants layout, exposing its RecyclerView and TabLayout with no model variable, and
 * its static factories inflate fragment_coupon_merchants or wrap an existing root through
 * ViewDataBinding, whose concrete subclass passes both views to the constructor.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import com.mobi.sportshub.R;

/**
 * Base for the merchants page: A-Z tabs over the merchant list.
 */
public abstract class FragmentCouponMerchantsBinding extends ViewDataBinding {

	@NonNull
	public final RecyclerView recyclerViewCouponMerchants;
	@NonNull
	public final TabLayout tabLayoutMerchants;

	/**
	 * The recycler view comes before the tab layout in the argument list, and the concrete
	 * subclass must pass them in that order.
	 */
	protected FragmentCouponMerchantsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerViewCouponMerchants, TabLayout tabLayoutMerchants) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerViewCouponMerchants = recyclerViewCouponMerchants;
		this.tabLayoutMerchants = tabLayoutMerchants;
	}

	@NonNull
	public static FragmentCouponMerchantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_merchants, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentCouponMerchantsBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes a null root and no attaching, leaving placement of the returned root to the
		// caller.
		return inflate(inflater, null, false);
	}

	public static FragmentCouponMerchantsBinding bind(@NonNull View view) {
		// Fails unless the view is the root of a fragment_coupon_merchants tree.
		return (FragmentCouponMerchantsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_coupon_merchants);
	}
}
