/*
 * Gives a binding type to the featured SMS layout, which exposes no views to code. The binding
 * only provides the static inflate and bind methods, which call ViewDataBinding with
 * layout_featured_content_view_sms and the default binding component.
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
 * Base for a featured SMS row.
 */
public abstract class LayoutFeaturedContentViewSmsBinding extends ViewDataBinding {


	/**
	 * No views are passed, because none is exposed as a field.
	 */
	protected LayoutFeaturedContentViewSmsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static LayoutFeaturedContentViewSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// When attachToRoot is true, the inflated view is also added to root.
		return ViewDataBinding.inflateInternal(inflater, R.layout.layout_featured_content_view_sms, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutFeaturedContentViewSmsBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes no parent and false, so the view comes back detached.
		return inflate(inflater, null, false);
	}

	public static LayoutFeaturedContentViewSmsBinding bind(@NonNull View view) {
		// The cast assumes the view was inflated from layout_featured_content_view_sms.
		return (LayoutFeaturedContentViewSmsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_featured_content_view_sms);
	}
}
