/*
 * Gives a binding type to the featured native finance layout, which exposes no view fields. The
 * binding only offers the inflate and bind entry points through ViewDataBinding, with
 * layout_featured_content_view_native_finance and the default binding component.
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
 * Base for a featured finance row.
 */
public abstract class LayoutFeaturedContentViewNativeFinanceBinding extends ViewDataBinding {


	/**
	 * No views are passed, because none of them is referenced from code.
	 */
	protected LayoutFeaturedContentViewNativeFinanceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static LayoutFeaturedContentViewNativeFinanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot false, the returned view is not added to root.
		return ViewDataBinding.inflateInternal(inflater, R.layout.layout_featured_content_view_native_finance, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutFeaturedContentViewNativeFinanceBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes no parent and false, so the caller must attach the view.
		return inflate(inflater, null, false);
	}

	public static LayoutFeaturedContentViewNativeFinanceBinding bind(@NonNull View view) {
		// The cast assumes the view was inflated from layout_featured_content_view_native_finance.
		return (LayoutFeaturedContentViewNativeFinanceBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_featured_content_view_native_finance);
	}
}
