/*
 * Binds the fan camera layout, exposing a CameraX PreviewView and four ImageButtons with no model
 * variable, and its static factories inflate fragment_fan_camera or wrap an existing root through
 * ViewDataBinding, whose concrete subclass passes the five views to the constructor in the order
 * declared here.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for the camera page: the viewfinder and its buttons.
 */
public abstract class FragmentFanCameraBinding extends ViewDataBinding {

	@NonNull
	public final PreviewView viewFinder;
	@NonNull
	public final ImageButton cameraCloseButton;
	@NonNull
	public final ImageButton cameraFlashButton;
	@NonNull
	public final ImageButton cameraFlipButton;
	@NonNull
	public final ImageButton cameraCaptureButton;

	/**
	 * The four buttons share the ImageButton type, so swapping their argument positions would
	 * compile yet bind the wrong button to each field.
	 */
	protected FragmentFanCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, PreviewView viewFinder, ImageButton cameraCloseButton, ImageButton cameraFlashButton, ImageButton cameraFlipButton, ImageButton cameraCaptureButton) {
		super(_bindingComponent, _root, _localFieldCount);
		this.viewFinder = viewFinder;
		this.cameraCloseButton = cameraCloseButton;
		this.cameraFlashButton = cameraFlashButton;
		this.cameraFlipButton = cameraFlipButton;
		this.cameraCaptureButton = cameraCaptureButton;
	}

	@NonNull
	public static FragmentFanCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fan_camera, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentFanCameraBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the caller attaches the returned root.
		return inflate(inflater, null, false);
	}

	public static FragmentFanCameraBinding bind(@NonNull View view) {
		// Fails unless the view is the root of a fragment_fan_camera tree.
		return (FragmentFanCameraBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_fan_camera);
	}
}
