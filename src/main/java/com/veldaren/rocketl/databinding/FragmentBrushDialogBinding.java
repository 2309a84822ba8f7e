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
 * Base for the photo editor's brush dialog.
 */
public abstract class FragmentBrushDialogBinding extends ViewDataBinding {


	/**
	 * Declares no view fields, so the inflated tree is reached through getRoot(). The static
	 * helpers inflate or bind the layout, and both go through ViewDataBinding with the default
	 * DataBindingComponent.
	 */
	protected FragmentBrushDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	@NonNull
	public static FragmentBrushDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_brush_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentBrushDialogBinding inflate(@NonNull LayoutInflater inflater) {
		// Delegates with a null parent and attachToRoot false, returning an unattached binding.
		return inflate(inflater, null, false);
	}

	public static FragmentBrushDialogBinding bind(@NonNull View view) {
		return (FragmentBrushDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_brush_dialog);
	}
}
