/*
 * Abstract binding for one app lock row: it keeps final references to the icon, name and lock
 * button views and two bindable variables, the App shown and the listener for the button. The
 * setters are abstract so the concrete subclass can mark its dirty bits and schedule a rebind,
 * while the getters read the protected fields directly. inflate and bind get that subclass from
 * ViewDataBinding.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.veldaren.rocketl.customcontent.shield.data.models.App;
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.LockAppClickListener;

import com.mobi.sportshub.R;

/**
 * Base for one app row in the app lock list: icon, name and the lock button.
 */
public abstract class ItemAppLockViewBinding extends ViewDataBinding {

	@NonNull
	public final ImageView appIcon;
	@NonNull
	public final TextView appName;
	@NonNull
	public final ImageView appLockBtn;

	/**
	 * Set only through the subclass setter, so it is null until setApp runs.
	 */
	@Bindable
	protected App mApp;

	@Bindable
	protected LockAppClickListener mLockClickListener;

	protected ItemAppLockViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView appIcon, TextView appName, ImageView appLockBtn) {
		super(_bindingComponent, _root, _localFieldCount);
		this.appIcon = appIcon;
		this.appName = appName;
		this.appLockBtn = appLockBtn;
	}

	public abstract void setApp(@Nullable App app);

	@Nullable
	public App getApp() {
		return mApp;
	}

	/**
	 * Null is allowed; the click handler then ignores taps.
	 */
	public abstract void setLockClickListener(@Nullable LockAppClickListener lockClickListener);

	@Nullable
	public LockAppClickListener getLockClickListener() {
		return mLockClickListener;
	}

	@NonNull
	public static ItemAppLockViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot false the root only supplies layout parameters.
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_app_lock_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemAppLockViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemAppLockViewBinding bind(@NonNull View view) {
		return (ItemAppLockViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_app_lock_view);
	}
}
