/*
 * Concrete app lock row binding. The constructor maps the root and three id'd views into slots,
 * fills the base fields and calls invalidateAll. Each setter stores its variable, sets its dirty
 * bit, notifies under the id that setVariable accepts, and requests a rebind. executeBindings then
 * takes and clears the flags under the lock and installs the lock button's click listener.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.veldaren.rocketl.customcontent.shield.data.models.App;
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.LockAppClickListener;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id. Dirty bits: 0x1 app, 0x2 lockClickListener, 0x4 full rebind.
 */
public class ItemAppLockViewBindingImpl extends ItemAppLockViewBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.app_icon, 1);
		sViewsWithIds.put(R.id.app_name, 2);
		sViewsWithIds.put(R.id.app_lock_btn, 3);
	}

	@NonNull
	private final LinearLayout mboundView0;
	/**
	 * All ones at start; the constructor's invalidateAll narrows it to 0x4.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ItemAppLockViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots: the root at 0 and the three ids at 1 to 3, matching the casts in the private
		// constructor.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private ItemAppLockViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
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
		if (1 == variableId) {
			setApp((App) variable);
			return true;
		}
		if (9 == variableId) {
			setLockClickListener((LockAppClickListener) variable);
			return true;
		}
		// Unknown ids return false so the caller knows the variable was not taken.
		return false;
	}

	@Override
	public void setApp(@Nullable App app) {
		this.mApp = app;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		requestRebind();
	}

	@Override
	public void setLockClickListener(@Nullable LockAppClickListener lockClickListener) {
		this.mLockClickListener = lockClickListener;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(9);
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
		// 0x7 covers all three bits, so any setter or a full rebind reinstalls the listener.
		if ((dirtyFlags & 0x7L) != 0) {
			appLockBtn.setOnClickListener(v -> {
				// Both fields are read at tap time, so a later setter takes effect even before the
				// rebind; a tap with either one null does nothing.
				if (mLockClickListener != null && mApp != null) mLockClickListener.onClick(mApp);
			});
		}
	}
}
