/*
 * Concrete binding with a three-slot mapBindings array. The LinearLayout root is in slot 0, and
 * the two ids from the static table are in slots 1 and 2, cast to EditText and RecyclerView for
 * the base constructor. It binds no variables, so its only state is the dirty bit that
 * invalidateAll sets and executeBindings clears, both under the instance lock.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mobi.sportshub.R;

/**
 * Holds no variables. The root is slot 0; the other views are found by id.
 */
public class FragmentAppLockBindingImpl extends FragmentAppLockBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.app_lock_search, 1);
		sViewsWithIds.put(R.id.app_lock_list, 2);
	}

	@NonNull
	private final android.widget.LinearLayout mboundView0;

	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentAppLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Three is the root plus the two mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private FragmentAppLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (android.widget.EditText) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2]);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
			// Only the check runs under the lock. The false result after the block reads nothing
			// shared.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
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
		synchronized (this) {
			// Clearing without reading the old value is enough, because no expression depends on
			// which bits were set.
			mDirtyFlags = 0;
		}
	}
}
