/*
 * Concrete inbox message binding: mapBindings collects the RelativeLayout root in slot 0 and eight
 * id'd children in slots 1 to 8, which the private constructor casts and passes to the base class
 * in that order. With no variables, the constructor's invalidateAll sets one dirty bit, and
 * executeBindings only takes and clears it, so a rebind never changes the views.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class ItemEmailMessageBindingImpl extends ItemEmailMessageBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rl_adapter_inbox_wrapper, 1);
		sViewsWithIds.put(R.id.avatar, 2);
		sViewsWithIds.put(R.id.iv_adapter_emails_check, 3);
		sViewsWithIds.put(R.id.sender, 4);
		sViewsWithIds.put(R.id.time, 5);
		sViewsWithIds.put(R.id.subject, 6);
		sViewsWithIds.put(R.id.snippet, 7);
		// Indices here must match the casts in the private constructor; swapping two would cast a
		// view to the wrong type or fill the wrong field.
		sViewsWithIds.put(R.id.tv_response_reminder, 8);
	}

	@NonNull
	private final RelativeLayout mboundView0;
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ItemEmailMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Nine slots: the root plus the eight registered ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}

	private ItemEmailMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
		this.mboundView0 = (RelativeLayout) bindings[0];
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
			// Pending only between construction or invalidateAll and the next executeBindings.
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
