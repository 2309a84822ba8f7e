/*
 * Holds ten views of the square walkthrough subscription offer as final public fields, filled
 * through the protected constructor. The offer has two banner and text pairs, one for the best
 * deal and one for the best value. The static inflate overloads call inflateInternal with
 * item_iap_walkthrough_subscription_square and the default binding component. bind wraps a view
 * that was inflated earlier from that layout.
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
 * Base for a square subscription offer of the walkthrough.
 */
public abstract class ItemIapWalkthroughSubscriptionSquareBinding extends ViewDataBinding {

	@NonNull
	public final CardView rootCard;
	@NonNull
	public final ConstraintLayout subscriptionConstraintRoot;
	@NonNull
	public final TextView priceText;
	@NonNull
	public final TextView offerLength;
	@NonNull
	public final TextView oldPrice;
	@NonNull
	public final View oldPriceLine;
	@NonNull
	public final FrameLayout bestDealBanner;
	@NonNull
	public final TextView bestDealText;
	@NonNull
	public final FrameLayout bestValueBanner;
	@NonNull
	public final TextView bestValueText;

	/**
	 * The subclass passes the ten views in this parameter order, already cast to the declared
	 * types.
	 */
	protected ItemIapWalkthroughSubscriptionSquareBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView rootCard, ConstraintLayout subscriptionConstraintRoot, TextView priceText, TextView offerLength, TextView oldPrice, View oldPriceLine, FrameLayout bestDealBanner, TextView bestDealText, FrameLayout bestValueBanner, TextView bestValueText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootCard = rootCard;
		this.subscriptionConstraintRoot = subscriptionConstraintRoot;
		this.priceText = priceText;
		this.offerLength = offerLength;
		this.oldPrice = oldPrice;
		this.oldPriceLine = oldPriceLine;
		this.bestDealBanner = bestDealBanner;
		this.bestDealText = bestDealText;
		this.bestValueBanner = bestValueBanner;
		this.bestValueText = bestValueText;
	}

	@NonNull
	public static ItemIapWalkthroughSubscriptionSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// attachToRoot decides whether root also becomes the parent of the returned view; either
		// way root supplies layout parameters when it is non-null.
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_iap_walkthrough_subscription_square, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemIapWalkthroughSubscriptionSquareBinding inflate(@NonNull LayoutInflater inflater) {
		// Passing no parent and false leaves the caller to attach the view and to supply its
		// layout parameters.
		return inflate(inflater, null, false);
	}

	public static ItemIapWalkthroughSubscriptionSquareBinding bind(@NonNull View view) {
		// The cast assumes the view's layout resolves to a binding of this type under the default
		// component.
		return (ItemIapWalkthroughSubscriptionSquareBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_iap_walkthrough_subscription_square);
	}
}
