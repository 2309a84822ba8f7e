/*
 * Maps the reminder detail layout into seven slots, the root in 0 and six views in 1 to 6, and
 * passes those six to the base. There are no variables and no observed fields, so setVariable
 * returns false for every id and executeBindings only clears the dirty flag. invalidateAll, called
 * once at construction, sets that flag and asks for a rebind, and hasPendingBindings reports it
 * until then.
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
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class ActivityReminderDetailBindingImpl extends ActivityReminderDetailBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots follow the base constructor's argument order, so a change here must match the
		// casts below.
		sViewsWithIds.put(R.id.iv_reminder_detail_back, 1);
		sViewsWithIds.put(R.id.tv_reminder_detail_title, 2);
		sViewsWithIds.put(R.id.iv_reminder_detail_delete, 3);
		sViewsWithIds.put(R.id.tv_reminder_detail_no_tasks, 4);
		sViewsWithIds.put(R.id.rv_reminder_detail, 5);
		sViewsWithIds.put(R.id.fab_reminder_detail, 6);
	}

	@NonNull
	private final LinearLayout mboundView0;
	/**
	 * All bits stay set until the constructor's invalidateAll leaves 1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ActivityReminderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Seven slots: the root plus the six ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private ActivityReminderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (RecyclerView) bindings[5], (FloatingActionButton) bindings[6]);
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
			// Read and reset under the lock that invalidateAll and hasPendingBindings also take.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
