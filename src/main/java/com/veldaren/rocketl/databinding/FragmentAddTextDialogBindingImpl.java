/*
 * Concrete binding over a LinearLayout root. mapBindings fills four slots from the static id
 * table, and the private constructor hands slots 1 to 3 to the base as the TextView, EditText and
 * RecyclerView fields. The private constructor then untags the root, registers the binding on it
 * and marks it dirty. No variable or field is bound, so executeBindings only zeroes the flag under
 * the lock.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class FragmentAddTextDialogBindingImpl extends FragmentAddTextDialogBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots 1 to 3 follow the argument order of the base constructor: TextView, then EditText,
		// then RecyclerView.
		sViewsWithIds.put(R.id.done_textview, 1);
		sViewsWithIds.put(R.id.edit_text, 2);
		sViewsWithIds.put(R.id.recyclerview, 3);
	}

	@NonNull
	private final LinearLayout mboundView0;
	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentAddTextDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Four is the root plus the three ids above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private FragmentAddTextDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[1], (EditText) bindings[2], (RecyclerView) bindings[3]);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Leaves hasPendingBindings true until the scheduled pass clears the flag.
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
