/*
 * Builds the photo editing binding by walking the inflated view tree once and filling a seven-slot
 * array. Slot 0 is the root LinearLayout and slots 1 to 6 come from the id table in the static
 * block. The constructor passes those slots to the base class, tags the root and marks the binding
 * dirty. The layout declares no variables, so setVariable and onFieldChange accept nothing and
 * executeBindings only clears the dirty flag.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class FragmentPhotoEditingBindingImpl extends FragmentPhotoEditingBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Each id maps to the array slot that mapBindings fills and the private constructor casts;
		// for example, R.id.save_btn goes to slot 5, which becomes the saveBtn argument.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.photo_editor, 1);
		sViewsWithIds.put(R.id.close_btn, 2);
		sViewsWithIds.put(R.id.text_btn, 3);
		sViewsWithIds.put(R.id.stickers_btn, 4);
		sViewsWithIds.put(R.id.save_btn, 5);
		sViewsWithIds.put(R.id.share_btn, 6);
	}

	@NonNull
	private final LinearLayout mboundView0;
	/**
	 * Starts with every bit set so the binding counts as pending until the constructor's
	 * invalidateAll narrows it to 0x1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentPhotoEditingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The size 7 covers the root plus the six id entries; bindings[6] is the last slot read.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private FragmentPhotoEditingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (PhotoEditorView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6]);
		this.mboundView0 = (LinearLayout) bindings[0];
		// Clears the root's own tag before setRootTag records this binding on the root view.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x1 is the only flag this binding uses; requestRebind then schedules
			// executeBindings.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Stays true until executeBindings resets the flags to zero.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// No variables are declared, so every id is refused with false.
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
			// Reading and clearing the flags under the lock keeps an invalidateAll from another
			// thread from being lost; there are no views to update afterwards.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
