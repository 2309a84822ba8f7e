/*
 * Exposes the ad row's icon, title and call-to-action button as final fields and holds two
 * bindable values: a click listener and an ad unit. Subclasses implement the setters so that
 * storing a value also flags it dirty and schedules a rebind, while the getters here just return
 * the stored fields. Inflate and bind go through the default binding component for
 * R.layout.item_app_lock_adp_ad.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.veldaren.rocketl.ads.AdpAdUnit;
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener;

import com.mobi.sportshub.R;

/**
 * Base for a sponsored row in the app lock list.
 */
public abstract class ItemAppLockAdpAdBinding extends ViewDataBinding {

	/**
	 * The three view fields are set once in the constructor and never reassigned.
	 */
	@NonNull
	public final ImageView nativeAdIcon;
	@NonNull
	public final TextView nativeAdTitle;
	@NonNull
	public final Button nativeAdCta;

	/**
	 * Null until set; the subclass's click handler ignores clicks while this is null.
	 */
	@Bindable
	protected AdpShieldNativeAdClickListener mAdClickListener;

	/**
	 * May be null; the subclass then shows no title and ignores clicks.
	 */
	@Bindable
	protected AdpAdUnit mNativeAd;

	protected ItemAppLockAdpAdBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView nativeAdIcon, TextView nativeAdTitle, Button nativeAdCta) {
		super(_bindingComponent, _root, _localFieldCount);
		this.nativeAdIcon = nativeAdIcon;
		this.nativeAdTitle = nativeAdTitle;
		this.nativeAdCta = nativeAdCta;
	}

	/**
	 * Implemented by the subclass, which also flags a rebind, so write through this setter rather
	 * than the field.
	 */
	public abstract void setAdClickListener(@Nullable AdpShieldNativeAdClickListener adClickListener);

	/**
	 * Returns the last value passed to setAdClickListener, or null.
	 */
	@Nullable
	public AdpShieldNativeAdClickListener getAdClickListener() {
		return mAdClickListener;
	}

	/**
	 * Implemented by the subclass, which flags both the title and the click handler for refresh.
	 */
	public abstract void setNativeAd(@Nullable AdpAdUnit nativeAd);

	@Nullable
	public AdpAdUnit getNativeAd() {
		return mNativeAd;
	}

	@NonNull
	public static ItemAppLockAdpAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot false, root only supplies layout parameters.
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_app_lock_adp_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemAppLockAdpAdBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The cast holds only for views inflated from item_app_lock_adp_ad.
	 */
	public static ItemAppLockAdpAdBinding bind(@NonNull View view) {
		return (ItemAppLockAdpAdBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_app_lock_adp_ad);
	}
}
