/*
 * Provides inflate and bind entry points for the shield main layout, whose binding exposes no
 * views beyond the root. Each entry point goes through the default binding component, and the
 * concrete class created for R.layout.fragment_shield_main does the view mapping.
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
 * Base for the shield main page.
 */
public abstract class FragmentShieldMainBinding extends ViewDataBinding {


	/**
	 * Takes no view references because this binding declares no child view fields.
	 */
	protected FragmentShieldMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static FragmentShieldMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shield_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentShieldMainBinding inflate(@NonNull LayoutInflater inflater) {
		// Null parent and false: the root is returned unattached.
		return inflate(inflater, null, false);
	}

	public static FragmentShieldMainBinding bind(@NonNull View view) {
		// The cast holds only for views inflated from fragment_shield_main.
		return (FragmentShieldMainBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_shield_main);
	}
}
