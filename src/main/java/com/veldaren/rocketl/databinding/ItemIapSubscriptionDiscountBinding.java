/*
 * Holds the views of the discount subscription layout as final public fields. A subclass looks
 * those views up and passes them in through the protected constructor. The static inflate and bind
 * methods are the entry points for getting a binding. Both inflate overloads call inflateInternal
 * with this layout id and the default binding component. bind wraps a view that was already
 * inflated from the same layout.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for a discount subscription offer.
 */
public abstract class ItemIapSubscriptionDiscountBinding extends ViewDataBinding {

	@NonNull
	public final CardView rootCard;
	@NonNull
	public final ConstraintLayout subscriptionConstraintRoot;
	@NonNull
	public final TextView priceText;
	@NonNull
	public final TextView oldPrice;
	@NonNull
	public final View oldPriceLine;
	@NonNull
	public final View offerDot;
	@NonNull
	public final FrameLayout bestDealBanner;
	@NonNull
	public final TextView bestDealText;

	/**
	 * Takes views that have already been looked up and cast. _localFieldCount tells
	 * ViewDataBinding how many observable fields the subclass tracks.
	 */
	protected ItemIapSubscriptionDiscountBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView rootCard, ConstraintLayout subscriptionConstraintRoot, TextView priceText, TextView oldPrice, View oldPriceLine, View offerDot, FrameLayout bestDealBanner, TextView bestDealText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootCard = rootCard;
		this.subscriptionConstraintRoot = subscriptionConstraintRoot;
		this.priceText = priceText;
		this.oldPrice = oldPrice;
		this.oldPriceLine = oldPriceLine;
		this.offerDot = offerDot;
		this.bestDealBanner = bestDealBanner;
		this.bestDealText = bestDealText;
	}

	@NonNull
	public static ItemIapSubscriptionDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot false, root only supplies layout parameters, and the returned view is
		// not yet added to it.
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_iap_subscription_discount, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemIapSubscriptionDiscountBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes no parent and false, so the caller has to add the returned root view to a
		// container itself.
		return inflate(inflater, null, false);
	}

	public static ItemIapSubscriptionDiscountBinding bind(@NonNull View view) {
		// The cast assumes the default component yields a binding of this type for a view inflated
		// from item_iap_subscription_discount.
		return (ItemIapSubscriptionDiscountBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_iap_subscription_discount);
	}
}
