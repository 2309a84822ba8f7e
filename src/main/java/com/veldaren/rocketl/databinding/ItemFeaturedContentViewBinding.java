/*
 * Abstract binding for a featured content row whose layout exposes no child views and no
 * variables, so it only wraps the root. inflate and bind pass the layout resource to
 * ViewDataBinding, which supplies the concrete subclass.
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
 * Base for a featured content row.
 */
public abstract class ItemFeaturedContentViewBinding extends ViewDataBinding {


	protected ItemFeaturedContentViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static ItemFeaturedContentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true the row is added to root right away; otherwise root only supplies
		// layout parameters.
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_featured_content_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemFeaturedContentViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemFeaturedContentViewBinding bind(@NonNull View view) {
		return (ItemFeaturedContentViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_featured_content_view);
	}
}
