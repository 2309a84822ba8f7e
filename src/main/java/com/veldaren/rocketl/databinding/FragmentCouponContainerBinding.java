/*
 * Holds typed references to the eleven views of the coupon container layout plus a nullable
 * CouponsMainViewModel. Static factories either inflate fragment_coupon_container or wrap an
 * already inflated root, both through ViewDataBinding with the default binding component, which
 * builds a concrete subclass. That subclass hands the found views to the protected constructor and
 * implements setViewModel, while getViewModel only reads the field the setter fills.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponsMainViewModel;

import com.mobi.sportshub.R;

/**
 * Base for the coupons panel's frame: the search bar, the category, merchant and favourite chips, and the page container.
 */
public abstract class FragmentCouponContainerBinding extends ViewDataBinding {

	/**
	 * The view fields are final and assigned once in the constructor, so they always point into
	 * the single view tree this binding was made for.
	 */
	@NonNull
	public final AppBarLayout appBarCouponsMain;
	@NonNull
	public final Chip chipCouponCategories;
	@NonNull
	public final Chip chipCouponFavoriteNav;
	@NonNull
	public final Chip chipCouponMerchants;
	@NonNull
	public final CoordinatorLayout coordinatorCouponsMain;
	@NonNull
	public final EditText editTextCouponSearch;
	@NonNull
	public final FrameLayout fragmentCouponMainContainer;
	@NonNull
	public final ImageView imageViewCouponSearch;
	@NonNull
	public final LinearLayout linearLayoutCouponToolbarContainer;
	@NonNull
	public final ContentLoadingProgressBar progressBarCouponMain;
	@NonNull
	public final Toolbar toolbarCouponsMain;

	/**
	 * Read by getViewModel; it is null until the concrete setViewModel stores a model.
	 */
	@Bindable
	protected CouponsMainViewModel mViewModel;

	/**
	 * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
	 * from it.
	 */
	protected FragmentCouponContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarCouponsMain, Chip chipCouponCategories, Chip chipCouponFavoriteNav, Chip chipCouponMerchants, CoordinatorLayout coordinatorCouponsMain, EditText editTextCouponSearch, FrameLayout fragmentCouponMainContainer, ImageView imageViewCouponSearch, LinearLayout linearLayoutCouponToolbarContainer, ContentLoadingProgressBar progressBarCouponMain, Toolbar toolbarCouponsMain) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appBarCouponsMain = appBarCouponsMain;
		this.chipCouponCategories = chipCouponCategories;
		this.chipCouponFavoriteNav = chipCouponFavoriteNav;
		this.chipCouponMerchants = chipCouponMerchants;
		this.coordinatorCouponsMain = coordinatorCouponsMain;
		this.editTextCouponSearch = editTextCouponSearch;
		this.fragmentCouponMainContainer = fragmentCouponMainContainer;
		this.imageViewCouponSearch = imageViewCouponSearch;
		this.linearLayoutCouponToolbarContainer = linearLayoutCouponToolbarContainer;
		this.progressBarCouponMain = progressBarCouponMain;
		this.toolbarCouponsMain = toolbarCouponsMain;
	}

	public abstract void setViewModel(@Nullable CouponsMainViewModel viewModel);

	@Nullable
	public CouponsMainViewModel getViewModel() {
		return mViewModel;
	}

	@NonNull
	public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentCouponContainerBinding inflate(@NonNull LayoutInflater inflater) {
		// A null root means the layout's own root loses its XML layout params, since
		// LayoutInflater cannot build them without a parent.
		return inflate(inflater, null, false);
	}

	public static FragmentCouponContainerBinding bind(@NonNull View view) {
		// The view must be the root of a fragment_coupon_container tree; otherwise the lookup or
		// the cast fails.
		return (FragmentCouponContainerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_coupon_container);
	}
}
