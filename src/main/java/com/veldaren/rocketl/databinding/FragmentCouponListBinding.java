/*
 * Binds the coupon category list layout, exposing one RecyclerView and a nullable
 * CouponListViewModel, with static factories that inflate fragment_coupon_list or wrap an existing
 * root through ViewDataBinding, whose concrete subclass supplies the view and implements
 * setCategoryViewModel.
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
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponListViewModel;

import com.mobi.sportshub.R;

/**
 * Base for one coupon category's list.
 */
public abstract class FragmentCouponListBinding extends ViewDataBinding {

	@NonNull
	public final RecyclerView recyclerViewCouponCategory;

	/**
	 * Null until setCategoryViewModel stores a model; getCategoryViewModel only returns it.
	 */
	@Bindable
	protected CouponListViewModel mCategoryViewModel;

	protected FragmentCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerViewCouponCategory) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerViewCouponCategory = recyclerViewCouponCategory;
	}

	/**
	 * Null is accepted, and getCategoryViewModel then returns null.
	 */
	public abstract void setCategoryViewModel(@Nullable CouponListViewModel categoryViewModel);

	@Nullable
	public CouponListViewModel getCategoryViewModel() {
		return mCategoryViewModel;
	}

	@NonNull
	public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentCouponListBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates without a parent, so the root view is not attached and keeps no parent-derived
		// layout params.
		return inflate(inflater, null, false);
	}

	public static FragmentCouponListBinding bind(@NonNull View view) {
		// Fails unless the view is the root of a fragment_coupon_list tree.
		return (FragmentCouponListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_coupon_list);
	}
}
