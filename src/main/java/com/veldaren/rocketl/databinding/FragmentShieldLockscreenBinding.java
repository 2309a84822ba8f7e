package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the shield lock screen dialog: the container of its pin pad.
 */
public abstract class FragmentShieldLockscreenBinding extends ViewDataBinding {

	@NonNull
	public final FrameLayout lockscreenContainer;

	protected FragmentShieldLockscreenBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout lockscreenContainer) {
		super(_bindingComponent, _root, _localFieldCount);
		this.lockscreenContainer = lockscreenContainer;
	}
}
