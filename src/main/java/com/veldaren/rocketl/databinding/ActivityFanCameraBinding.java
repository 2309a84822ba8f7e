/*
 * Holds the fan camera screen's single container view, fixed at construction, and inflates or
 * binds activity_fan_camera with the default binding component.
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
 * Base for the fan camera screen, a container for the camera fragment.
 */
public abstract class ActivityFanCameraBinding extends ViewDataBinding {

	@NonNull
	public final FrameLayout fanCamContainer;

	/**
	 * The subclass passes the container found in the layout, along with what ViewDataBinding
	 * needs.
	 */
	protected ActivityFanCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fanCamContainer) {
		super(_bindingComponent, _root, _localFieldCount);
		this.fanCamContainer = fanCamContainer;
	}

	@NonNull
	public static ActivityFanCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.activity_fan_camera, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityFanCameraBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the view comes back detached.
		return inflate(inflater, null, false);
	}

	/**
	 * Wraps a view already inflated from this layout instead of inflating a new one.
	 */
	public static ActivityFanCameraBinding bind(@NonNull View view) {
		return (ActivityFanCameraBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_fan_camera);
	}
}
