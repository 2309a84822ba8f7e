/*
 * Binds one sports hub tab by walking the inflated tree into a four-slot array: the root
 * FrameLayout at 0 and the refresh container, list and button at 1 to 3, found by id. The
 * constructor passes slots 1 to 3 to the base class, tags the root and marks the binding dirty.
 * With no variables, executeBindings only clears the flag.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class FragmentSportsHubItemBindingImpl extends FragmentSportsHubItemBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots follow the constructor's cast order: 1 SwipeRefreshLayout, 2 RecyclerView, 3
		// FloatingActionButton.
		sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
		sViewsWithIds.put(R.id.recycler_view, 2);
		sViewsWithIds.put(R.id.fab_to_top, 3);
	}

	@NonNull
	private final FrameLayout mboundView0;
	/**
	 * All bits set until invalidateAll in the constructor narrows it to 0x1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentSportsHubItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots: the root plus three id entries.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private FragmentSportsHubItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A slot whose view type differs from the cast throws ClassCastException here.
		super(bindingComponent, root, 0, (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2], (FloatingActionButton) bindings[3]);
		this.mboundView0 = (FrameLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Marks the binding dirty and requests a rebind, which runs executeBindings.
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
			// True until executeBindings clears the flags.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// No variables are declared, so every id is refused.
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
			// Read and cleared together under the lock so a concurrent invalidateAll is not lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
