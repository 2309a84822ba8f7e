/*
 * Exposes the shield search layout's feed container as a final field and offers inflate and bind
 * entry points for R.layout.fragment_shield_search. Every entry point uses the default binding
 * component, and the concrete subclass for that layout passes the container in through the
 * protected constructor.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for the shield search page.
 */
public abstract class FragmentShieldSearchBinding extends ViewDataBinding {

	/**
	 * Assigned once in the constructor; it is the view found by R.id.shield_search_feed_container.
	 */
	@NonNull
	public final FrameLayout shieldSearchFeedContainer;

	/**
	 * Stores the container handed over by a subclass.
	 */
	protected FragmentShieldSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout shieldSearchFeedContainer) {
		super(_bindingComponent, _root, _localFieldCount);
		this.shieldSearchFeedContainer = shieldSearchFeedContainer;
	}

	@NonNull
	public static FragmentShieldSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot false, root only supplies layout parameters.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shield_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentShieldSearchBinding inflate(@NonNull LayoutInflater inflater) {
		// Null parent and false: the root is returned unattached.
		return inflate(inflater, null, false);
	}

	public static FragmentShieldSearchBinding bind(@NonNull View view) {
		// The cast holds only for views inflated from fragment_shield_search.
		return (FragmentShieldSearchBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_shield_search);
	}
}
