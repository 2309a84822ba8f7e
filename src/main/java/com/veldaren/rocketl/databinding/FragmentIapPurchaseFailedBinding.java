/*
 * Declares the typed view holder for the purchase-failed layout, which exposes its retry button,
 * and the static entry points that create or attach one. The inflate overloads build the layout
 * through the library's default binding component. The one-argument form passes no parent and does
 * not attach. bind wraps a view that is already inflated, and the concrete subclass supplies the
 * button it found.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for the page shown when a purchase fails.
 */
public abstract class FragmentIapPurchaseFailedBinding extends ViewDataBinding {

	@NonNull
	public final Button tryAgainButton;

	protected FragmentIapPurchaseFailedBinding(Object _bindingComponent, View _root, int _localFieldCount, Button tryAgainButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.tryAgainButton = tryAgainButton;
	}

	@NonNull
	public static FragmentIapPurchaseFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_iap_purchase_failed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentIapPurchaseFailedBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, no layout params come from a container and the view is not attached
		// anywhere.
		return inflate(inflater, null, false);
	}

	public static FragmentIapPurchaseFailedBinding bind(@NonNull View view) {
		return (FragmentIapPurchaseFailedBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_iap_purchase_failed);
	}
}
