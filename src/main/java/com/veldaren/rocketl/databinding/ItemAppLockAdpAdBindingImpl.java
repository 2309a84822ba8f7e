/*
 * Binds an ad row: mapBindings fills four slots, the root LinearLayout at 0 and the icon, title
 * and button at 1 to 3. Each setter stores its value, ORs a dirty bit and requests a rebind;
 * executeBindings then takes the bits and refreshes only the views they cover. setVariable routes
 * ids 10 and 11 to the two setters, and the same ids are reported through notifyPropertyChanged.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.veldaren.rocketl.ads.AdpAdUnit;
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id. Dirty bits: 0x1 adClickListener, 0x2 nativeAd, 0x4 full rebind.
 */
public class ItemAppLockAdpAdBindingImpl extends ItemAppLockAdpAdBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots follow the constructor's cast order: 1 ImageView, 2 TextView, 3 Button.
		sViewsWithIds.put(R.id.native_ad_icon, 1);
		sViewsWithIds.put(R.id.native_ad_title, 2);
		sViewsWithIds.put(R.id.native_ad_cta, 3);
	}

	@NonNull
	private final LinearLayout mboundView0;
	/**
	 * All bits set until the constructor's invalidateAll narrows it to 0x4.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ItemAppLockAdpAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots: the root plus three id entries.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private ItemAppLockAdpAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A slot whose view type differs from its cast throws ClassCastException here.
		super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (Button) bindings[3]);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x4 passes both masks in executeBindings (0x4 & 0x6 and 0x4 & 0x7 are nonzero), so a
			// full invalidate refreshes the title and the click handler.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Ids other than 10 and 11 return false so the caller knows the variable was not taken.
		if (10 == variableId) {
			setAdClickListener((AdpShieldNativeAdClickListener) variable);
			return true;
		}
		if (11 == variableId) {
			setNativeAd((AdpAdUnit) variable);
			return true;
		}
		return false;
	}

	@Override
	public void setAdClickListener(@Nullable AdpShieldNativeAdClickListener adClickListener) {
		this.mAdClickListener = adClickListener;
		synchronized (this) {
			// OR keeps bits already set by the other setter, so two calls before a rebind refresh
			// both parts.
			mDirtyFlags |= 0x1L;
		}
		// Reports the change under the same id that setVariable accepts for this setter.
		notifyPropertyChanged(10);
		requestRebind();
	}

	@Override
	public void setNativeAd(@Nullable AdpAdUnit nativeAd) {
		this.mNativeAd = nativeAd;
		synchronized (this) {
			// Sets bit 0x2, which both masks in executeBindings include.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(11);
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Example: after only setAdClickListener the flags are 0x1, and 0x1 & 0x6 is 0, so the
		// title is left alone; after setNativeAd they are 0x2, and the title is set from the
		// headline, or cleared when the ad is null.
		if ((dirtyFlags & 0x6L) != 0) nativeAdTitle.setText(mNativeAd != null ? mNativeAd.getHeadline() : null);
		// Any of the three bits reaches this; with 0x1 the title is skipped but the click handler
		// is still attached again.
		if ((dirtyFlags & 0x7L) != 0) {
			nativeAdCta.setOnClickListener(v -> {
				// The lambda reads both fields when the button is clicked, so it uses the listener
				// and ad current at that moment; a click does nothing if either is null.
				if (mAdClickListener != null && mNativeAd != null) mAdClickListener.onClick(mNativeAd);
			});
		}
	}
}
