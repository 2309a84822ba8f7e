/*
 * Declares no view fields, so callers get at the layout through getRoot(). The static helpers
 * differ only in how they handle the parent. The three-argument inflate lets the caller choose a
 * parent and whether to attach, the one-argument form passes null and false, and bind wraps a view
 * that is already inflated.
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
 * Base for the app lock permission page.
 */
public abstract class FragmentAppLockPermissionBinding extends ViewDataBinding {


	protected FragmentAppLockPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static FragmentAppLockPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_lock_permission, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentAppLockPermissionBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentAppLockPermissionBinding bind(@NonNull View view) {
		// Casting the generic result requires the view to be the root of this layout.
		return (FragmentAppLockPermissionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_app_lock_permission);
	}
}
