/*
 * Maps the purchase-failed layout into a two-slot array, with the LinearLayout root at index 0 and
 * the retry button at index 1. The constructor casts the button and hands it to the base class.
 * There are no variables or observed fields, so a rebind only clears the single dirty flag that
 * invalidateAll sets.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class FragmentIapPurchaseFailedBindingImpl extends FragmentIapPurchaseFailedBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// The value is the slot index in the bindings array. It must agree with the index the
		// private constructor casts to Button and stay below the count of 2 passed to mapBindings.
		sViewsWithIds.put(R.id.try_again_button, 1);
	}

	@NonNull
	private final LinearLayout mboundView0;
	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentIapPurchaseFailedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private FragmentIapPurchaseFailedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (Button) bindings[1]);
		this.mboundView0 = (LinearLayout) bindings[0];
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
