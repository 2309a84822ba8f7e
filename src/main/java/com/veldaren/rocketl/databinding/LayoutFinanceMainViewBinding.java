/*
 * Gives the finance panel layout a binding type that exposes its top bar. The Impl subclass finds
 * the bar and passes it up, and the static helpers inflate the layout or bind an existing view
 * through the default binding component.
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
 * Base for the finance panel: its top bar over the finance pages.
 */
public abstract class LayoutFinanceMainViewBinding extends ViewDataBinding {

	/**
	 * Set once in the constructor from the view found under the finance_main_topbar id.
	 */
	@NonNull
	public final FrameLayout financeMainTopbar;

	protected LayoutFinanceMainViewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout financeMainTopbar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.financeMainTopbar = financeMainTopbar;
	}

	@NonNull
	public static LayoutFinanceMainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.layout_finance_main_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutFinanceMainViewBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent is passed, so the root comes back unattached.
		return inflate(inflater, null, false);
	}

	public static LayoutFinanceMainViewBinding bind(@NonNull View view) {
		return (LayoutFinanceMainViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_finance_main_view);
	}
}
