/*
 * Declares no view fields, so callers reach the inflated layout only through getRoot(). Its static
 * helpers inflate the layout, with or without a parent, or bind an existing view. Each helper uses
 * the default DataBindingComponent and ViewDataBinding's own inflation code.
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
 * Base for the finance watchlist.
 */
public abstract class FinanceWatchlistBinding extends ViewDataBinding {


	protected FinanceWatchlistBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static FinanceWatchlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.finance_watchlist, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FinanceWatchlistBinding inflate(@NonNull LayoutInflater inflater) {
		// The one-argument form leaves the view detached, so the caller must attach it.
		return inflate(inflater, null, false);
	}

	public static FinanceWatchlistBinding bind(@NonNull View view) {
		return (FinanceWatchlistBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.finance_watchlist);
	}
}
