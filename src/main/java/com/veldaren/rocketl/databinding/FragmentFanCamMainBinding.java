/*
 * Binds the fan camera main layout, exposing a plain View, statusBar, and the FrameLayout
 * fanCamContainer with no model variable, and its static factories inflate fragment_fan_cam_main
 * or wrap an existing root through ViewDataBinding, whose concrete subclass passes both views to
 * the constructor.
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
 * Base for the fan camera panel page.
 */
public abstract class FragmentFanCamMainBinding extends ViewDataBinding {

	/**
	 * Typed only as View, so callers get no widget-specific methods from it.
	 */
	@NonNull
	public final View statusBar;
	@NonNull
	public final FrameLayout fanCamContainer;

	protected FragmentFanCamMainBinding(Object _bindingComponent, View _root, int _localFieldCount, View statusBar, FrameLayout fanCamContainer) {
		super(_bindingComponent, _root, _localFieldCount);
		this.statusBar = statusBar;
		this.fanCamContainer = fanCamContainer;
	}

	@NonNull
	public static FragmentFanCamMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fan_cam_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentFanCamMainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentFanCamMainBinding bind(@NonNull View view) {
		// Fails unless the view is the root of a fragment_fan_cam_main tree.
		return (FragmentFanCamMainBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_fan_cam_main);
	}
}
