/*
 * Abstract binding for a single colour swatch: it exposes the colour view, typed as a plain View,
 * and has no bindable variables, so callers style it directly. inflate and bind hand the layout
 * resource to ViewDataBinding to get the concrete subclass.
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
 * Base for a colour choice.
 */
public abstract class ItemColorViewBinding extends ViewDataBinding {

	@NonNull
	public final View colorView;

	protected ItemColorViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View colorView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.colorView = colorView;
	}

	@NonNull
	public static ItemColorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_color_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemColorViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Casts whatever ViewDataBinding.bind returns to this type, so the view must come from this
	 * layout.
	 */
	public static ItemColorViewBinding bind(@NonNull View view) {
		return (ItemColorViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_color_view);
	}
}
