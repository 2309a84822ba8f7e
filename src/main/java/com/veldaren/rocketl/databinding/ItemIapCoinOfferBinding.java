/*
 * Abstract binding for a coin offer item whose layout has no exposed child views or variables, so
 * it only wraps the root. inflate and bind pass item_iap_coin_offer to ViewDataBinding for the
 * concrete instance.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for a coin offer.
 */
public abstract class ItemIapCoinOfferBinding extends ViewDataBinding {


	protected ItemIapCoinOfferBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static ItemIapCoinOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_iap_coin_offer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemIapCoinOfferBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as the three-argument inflate with no parent and attachToRoot false, so the caller
		// must add the returned root itself.
		return inflate(inflater, null, false);
	}

	public static ItemIapCoinOfferBinding bind(@NonNull View view) {
		return (ItemIapCoinOfferBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_iap_coin_offer);
	}
}
