/*
 * Declares the landing screen's binding type. It holds final references to the screen's buttons,
 * masked card views, share button, progress bar, text views and the included coupon item binding,
 * plus the bindable landing view model slot. A subclass fills these fields from the inflated
 * layout and implements setLandingViewModel.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.share.widget.ShareButton;
import com.google.android.material.button.MaterialButton;
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponLandingViewModel;
import com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView;

public abstract class FragmentCouponLandingBinding extends ViewDataBinding {

	@NonNull
	public final MaterialButton buttonCouponLandingUse;
	@NonNull
	public final MaskedCardView cardViewCouponCode;
	@NonNull
	public final ConstraintLayout constraintLayoutCouponLandingContainer;
	@NonNull
	public final ShareButton facebookShareCouponButton;
	@NonNull
	public final MaterialButton imageButtonCouponLandingBack;
	/**
	 * Binding of the included coupon item layout rather than a plain view; the subclass sets its
	 * coupon and runs its pending bindings.
	 */
	@NonNull
	public final ItemCouponBinding includedItemCoupon;
	@NonNull
	public final LinearLayout linearLayoutCouponCode;
	@NonNull
	public final MaskedCardView maskedShareButtonView;
	@NonNull
	public final ProgressBar progressBarCouponLanding;
	@NonNull
	public final TextView textViewCouponCode;
	@NonNull
	public final TextView textViewCouponCodeHeader;

	/**
	 * Written by the subclass's setter and returned by getLandingViewModel; stays null until a
	 * view model is set.
	 */
	@Bindable
	protected CouponLandingViewModel mLandingViewModel;

	/**
	 * _localFieldCount is the number of observable slots the subclass watches. Each view argument
	 * is stored as passed.
	 */
	protected FragmentCouponLandingBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton buttonCouponLandingUse, MaskedCardView cardViewCouponCode, ConstraintLayout constraintLayoutCouponLandingContainer, ShareButton facebookShareCouponButton, MaterialButton imageButtonCouponLandingBack, ItemCouponBinding includedItemCoupon, LinearLayout linearLayoutCouponCode, MaskedCardView maskedShareButtonView, ProgressBar progressBarCouponLanding, TextView textViewCouponCode, TextView textViewCouponCodeHeader) {
		super(_bindingComponent, _root, _localFieldCount);
		this.buttonCouponLandingUse = buttonCouponLandingUse;
		this.cardViewCouponCode = cardViewCouponCode;
		this.constraintLayoutCouponLandingContainer = constraintLayoutCouponLandingContainer;
		this.facebookShareCouponButton = facebookShareCouponButton;
		this.imageButtonCouponLandingBack = imageButtonCouponLandingBack;
		this.includedItemCoupon = includedItemCoupon;
		// Registers the included binding as contained by this one, right after the field is
		// assigned.
		setContainedBinding(this.includedItemCoupon);
		this.linearLayoutCouponCode = linearLayoutCouponCode;
		this.maskedShareButtonView = maskedShareButtonView;
		this.progressBarCouponLanding = progressBarCouponLanding;
		this.textViewCouponCode = textViewCouponCode;
		this.textViewCouponCodeHeader = textViewCouponCodeHeader;
	}

	/**
	 * The subclass stores the view model, marks it dirty, notifies the property change and
	 * requests a rebind.
	 */
	public abstract void setLandingViewModel(@Nullable CouponLandingViewModel landingViewModel);

	@Nullable
	public CouponLandingViewModel getLandingViewModel() {
		return mLandingViewModel;
	}
}
