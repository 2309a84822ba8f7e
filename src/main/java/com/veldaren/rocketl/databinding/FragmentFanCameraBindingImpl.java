/*
 * Binds the fan camera layout with six slots. mapBindings fills them with the FrameLayout root at
 * 0 and the viewfinder and four buttons found by id at 1 to 5, which are cast and passed to the
 * base constructor. With no variables, one dirty bit records a pending rebind and executeBindings
 * only clears it.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class FragmentFanCameraBindingImpl extends FragmentFanCameraBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot numbers here fix the cast order in the constructor: slot 1 must be the PreviewView
		// and slots 2 to 5 the ImageButtons, or a cast fails.
		sViewsWithIds.put(R.id.view_finder, 1);
		sViewsWithIds.put(R.id.camera_close_button, 2);
		sViewsWithIds.put(R.id.camera_flash_button, 3);
		sViewsWithIds.put(R.id.camera_flip_button, 4);
		sViewsWithIds.put(R.id.camera_capture_button, 5);
	}

	@NonNull
	private final FrameLayout mboundView0;
	/**
	 * All bits set until the constructor's invalidateAll lowers the flags to 0x1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentFanCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private FragmentFanCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (PreviewView) bindings[1], (ImageButton) bindings[2], (ImageButton) bindings[3], (ImageButton) bindings[4], (ImageButton) bindings[5]);
		this.mboundView0 = (FrameLayout) bindings[0];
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
			// True from construction until executeBindings resets the flags to 0.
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
