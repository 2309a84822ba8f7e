/*
 * Maps the reminders layout into six slots, the LinearLayout root first and then five views
 * located by id. It casts each slot to its declared widget type and passes the five views to the
 * base class. No variables or observed fields exist, so the binding tracks only its dirty flag:
 * invalidateAll sets it to 0x1 with a rebind request, and executeBindings clears it.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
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
public class FragmentPersonalHubRemindersBindingImpl extends FragmentPersonalHubRemindersBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.cal_personal_hub_reminders, 1);
		sViewsWithIds.put(R.id.tv_personal_hub_reminders_empty, 2);
		sViewsWithIds.put(R.id.rv_personal_hub_reminders, 3);
		sViewsWithIds.put(R.id.btn_personal_hub_reminders_quick, 4);
		// Slot 5 is the highest index, which is why 6 is passed to mapBindings.
		sViewsWithIds.put(R.id.btn_personal_hub_reminders_recurring, 5);
	}

	@NonNull
	private final LinearLayout mboundView0;
	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentPersonalHubRemindersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private FragmentPersonalHubRemindersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A slot whose view has a different type fails the cast here, when the binding is built.
		super(bindingComponent, root, 0, (CalendarView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (Button) bindings[4], (Button) bindings[5]);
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
			// Stays true from construction until executeBindings runs, since the constructor ends
			// with invalidateAll.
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
			// Cleared under the same lock invalidateAll takes, so an invalidation that lands after
			// this point sets the flag again and is not lost.
			mDirtyFlags = 0;
		}
	}
}
