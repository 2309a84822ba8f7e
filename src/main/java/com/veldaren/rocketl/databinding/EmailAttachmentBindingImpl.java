/*
 * Concrete binding that asks mapBindings for four slots: the LinearLayout root at 0, and the three
 * ids in the static table at 1, 2 and 3. Those three are cast to CardView, TextView and TextView
 * in the order the base constructor expects. The table's slot numbers and the argument order must
 * therefore change together. With no variables, each scheduled pass only resets mDirtyFlags.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class EmailAttachmentBindingImpl extends EmailAttachmentBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.cv_email_attachment, 1);
		sViewsWithIds.put(R.id.tv_email_attachment_type, 2);
		sViewsWithIds.put(R.id.tv_email_attachment_filename, 3);
	}

	@NonNull
	private final LinearLayout mboundView0;
	private long mDirtyFlags = 0xffffffffffffffffL;

	public EmailAttachmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The count is the highest slot, 3, plus one. Adding an id to the table means raising it.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private EmailAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (CardView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Called after every field is assigned, so the pass it schedules sees a fully built
		// binding.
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
