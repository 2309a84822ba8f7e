/*
 * Declares the binding for the material lock screen layout, which exposes no child views and only
 * the root through the base class. The inflate overloads create the layout through the default
 * binding component, and the one-argument form passes no parent and does not attach. bind wraps a
 * root view already inflated from the same layout.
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
 * Base for the material lock screen.
 */
public abstract class FragmentMaterialLockscreenBinding extends ViewDataBinding {


	protected FragmentMaterialLockscreenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static FragmentMaterialLockscreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_material_lockscreen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentMaterialLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentMaterialLockscreenBinding bind(@NonNull View view) {
		return (FragmentMaterialLockscreenBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_material_lockscreen);
	}
}
