/*
 * Abstract binding for the inbox loading row: the layout has no view fields or variables, so it
 * only wraps the root. inflate and bind pass the layout resource to ViewDataBinding for the
 * concrete subclass.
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
 * Base for the loading row of the inbox.
 */
public abstract class ItemEmailLoadingBinding extends ViewDataBinding {


	protected ItemEmailLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static ItemEmailLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_email_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemEmailLoadingBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent and without attaching, leaving the caller to add the root view.
		return inflate(inflater, null, false);
	}

	public static ItemEmailLoadingBinding bind(@NonNull View view) {
		return (ItemEmailLoadingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_email_loading);
	}
}
