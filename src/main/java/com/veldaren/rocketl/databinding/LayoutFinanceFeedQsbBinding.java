/*
 * Gives the finance feed search bar's layout a binding type. Callers either inflate the layout
 * through it or bind a view already inflated from it, and both paths use the default binding
 * component. It declares no view fields and no variables, so the binding holds only its root, and
 * the Impl subclass does the rest.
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
 * Base for the finance feed search bar.
 */
public abstract class LayoutFinanceFeedQsbBinding extends ViewDataBinding {


	protected LayoutFinanceFeedQsbBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static LayoutFinanceFeedQsbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.layout_finance_feed_qsb, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutFinanceFeedQsbBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is passed, so the root comes back unattached, with no layout params from a
		// parent.
		return inflate(inflater, null, false);
	}

	public static LayoutFinanceFeedQsbBinding bind(@NonNull View view) {
		return (LayoutFinanceFeedQsbBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_finance_feed_qsb);
	}
}
