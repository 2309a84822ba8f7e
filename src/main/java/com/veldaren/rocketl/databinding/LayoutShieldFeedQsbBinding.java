/*
 * Gives the shield feed search bar's layout a binding type. Callers inflate the layout through it
 * or bind a view already inflated from it, and each path uses the default binding component. There
 * are no view fields or variables, so the binding holds only its root, and the Impl subclass does
 * the rest.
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
 * Base for the shield feed search bar.
 */
public abstract class LayoutShieldFeedQsbBinding extends ViewDataBinding {


	protected LayoutShieldFeedQsbBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static LayoutShieldFeedQsbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.layout_shield_feed_qsb, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutShieldFeedQsbBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is passed, so the root is returned unattached.
		return inflate(inflater, null, false);
	}

	public static LayoutShieldFeedQsbBinding bind(@NonNull View view) {
		return (LayoutShieldFeedQsbBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_shield_feed_qsb);
	}
}
