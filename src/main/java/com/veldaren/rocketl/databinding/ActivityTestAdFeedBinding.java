/*
 * Exposes no view fields and carries only the root that ViewDataBinding keeps. It can be had by
 * inflating activity_test_ad_feed with the default binding component or by binding a view already
 * inflated.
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
 * Base for the ad feed test screen.
 */
public abstract class ActivityTestAdFeedBinding extends ViewDataBinding {


	protected ActivityTestAdFeedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static ActivityTestAdFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.activity_test_ad_feed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityTestAdFeedBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, leaving the result detached.
		return inflate(inflater, null, false);
	}

	/**
	 * Wraps a view already inflated from this layout instead of inflating a new one.
	 */
	public static ActivityTestAdFeedBinding bind(@NonNull View view) {
		return (ActivityTestAdFeedBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_test_ad_feed);
	}
}
