/*
 * Maps the tips layout into four slots, the root in 0 and the toolbar, tabs and pager in 1 to 3,
 * and passes those three views to the base. Construction marks a rebind as pending through
 * invalidateAll. executeBindings clears the mark and writes nothing, because the binding has no
 * variables (setVariable returns false) and no observed fields.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class ActivityLauncherTipsBindingImpl extends ActivityLauncherTipsBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Slot numbers follow the base constructor's argument order, so they must match the casts
		// below.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 1);
		sViewsWithIds.put(R.id.tl_launcher_tips, 2);
		sViewsWithIds.put(R.id.pager, 3);
	}

	@NonNull
	private final LinearLayout mboundView0;
	/**
	 * All bits stay set until invalidateAll in the constructor leaves 1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityLauncherTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private ActivityLauncherTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (Toolbar) bindings[1], (TabLayout) bindings[2], (ViewPager2) bindings[3]);
		this.mboundView0 = (LinearLayout) bindings[0];
		// The root's tag is cleared, and setRootTag then ties this binding to the root view.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		// Pending from invalidateAll until executeBindings resets the flags.
		synchronized (this) {
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return false;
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
	}
}
