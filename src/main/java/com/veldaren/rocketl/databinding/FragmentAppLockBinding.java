/*
 * Exposes an EditText and a RecyclerView as final fields. Static inflate and bind helpers resolve
 * the layout through the default DataBindingComponent.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;

/**
 * Base for the app lock list.
 */
public abstract class FragmentAppLockBinding extends ViewDataBinding {

	@NonNull
	public final EditText appLockSearch;

	@NonNull
	public final RecyclerView appLockList;

	protected FragmentAppLockBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText appLockSearch, RecyclerView appLockList) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appLockSearch = appLockSearch;
		this.appLockList = appLockList;
	}

	@NonNull
	public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Inflation and binding happen together, so the returned object already holds both views.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_lock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes no parent and does not attach, so the caller places the returned root itself.
		return inflate(inflater, null, false);
	}

	public static FragmentAppLockBinding bind(@NonNull View view) {
		return (FragmentAppLockBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_app_lock);
	}
}
