/*
 * Binds the coupon search layout, exposing one RecyclerView and a nullable SearchViewModel, with
 * static factories that inflate fragment_coupon_search or wrap an existing root through
 * ViewDataBinding, whose concrete subclass implements setCouponSearchViewModel and stores the
 * model that getCouponSearchViewModel reads.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.SearchViewModel;

import com.mobi.sportshub.R;

/**
 * Base for the coupon search results.
 */
public abstract class FragmentCouponSearchBinding extends ViewDataBinding {

	@NonNull
	public final RecyclerView recyclerViewCouponSearch;

	/**
	 * Null until the concrete setter stores a model.
	 */
	@Bindable
	protected SearchViewModel mCouponSearchViewModel;

	protected FragmentCouponSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerViewCouponSearch) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerViewCouponSearch = recyclerViewCouponSearch;
	}

	/**
	 * Abstract so the concrete binding decides how a new model is stored and applied; null is
	 * accepted.
	 */
	public abstract void setCouponSearchViewModel(@Nullable SearchViewModel couponSearchViewModel);

	@Nullable
	public SearchViewModel getCouponSearchViewModel() {
		return mCouponSearchViewModel;
	}

	@NonNull
	public static FragmentCouponSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// The caller picks whether the inflated tree joins root at once or only borrows its layout
		// params.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentCouponSearchBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentCouponSearchBinding bind(@NonNull View view) {
		// Fails unless the view is the root of a fragment_coupon_search tree.
		return (FragmentCouponSearchBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_coupon_search);
	}
}
