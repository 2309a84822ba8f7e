/*
 * Wraps an inflated big square subscription layout in a binding with direct references to its
 * views. The public constructor has mapBindings walk the view tree into a 16-slot array, using
 * sViewsWithIds to put each view with an id into its numbered slot. The private constructor then
 * casts those slots into the base class's view fields. The layout takes no variables and observes
 * no fields, so setVariable and onFieldChange return false and executeBindings only clears the
 * pending flags. mDirtyFlags is the one piece of shared state; it is read and written only inside
 * synchronized(this), where invalidateAll sets it and hasPendingBindings tests it.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class ItemIapSubscriptionBigSquareBindingImpl extends ItemIapSubscriptionBigSquareBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Each id maps to the slot index that the private constructor later casts, so the numbers
		// here and the indices there must stay in step.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.root_card, 1);
		sViewsWithIds.put(R.id.subscription_constraint_root, 2);
		sViewsWithIds.put(R.id.price_text, 3);
		sViewsWithIds.put(R.id.div_line, 4);
		sViewsWithIds.put(R.id.title_tv, 5);
		sViewsWithIds.put(R.id.subtitle_tv, 6);
		sViewsWithIds.put(R.id.description_title, 7);
		sViewsWithIds.put(R.id.check_zero, 8);
		sViewsWithIds.put(R.id.check_one, 9);
		sViewsWithIds.put(R.id.check_two, 10);
		sViewsWithIds.put(R.id.check_three, 11);
		sViewsWithIds.put(R.id.description_line_zero, 12);
		sViewsWithIds.put(R.id.description_line_one, 13);
		sViewsWithIds.put(R.id.description_line_two, 14);
		sViewsWithIds.put(R.id.description_line_three, 15);
	}

	@NonNull
	private final FrameLayout mboundView0;
	/**
	 * Starts with every bit set, so the binding already counts as pending before the constructor's
	 * invalidateAll narrows the flags to 1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ItemIapSubscriptionBigSquareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The 16 slots are slot 0 for the root frame plus the 15 ids numbered 1 to 15 in the
		// static block.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
	}

	private ItemIapSubscriptionBigSquareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each index matches the slot given to that id above; if a slot holds a view of another
		// type, the cast throws ClassCastException here.
		super(bindingComponent, root, 0, (CardView) bindings[1], (ConstraintLayout) bindings[2], (TextView) bindings[3], (View) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15]);
		this.mboundView0 = (FrameLayout) bindings[0];
		// Clears the tag that mapBindings used to locate the root, once that view has been found.
		this.mboundView0.setTag(null);
		// Stores this binding on the root view, so the binding can later be looked up from the
		// view.
		setRootTag(root);
		// Leaves the flags non-zero and schedules the first bind.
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
			// Any non-zero flag, including the initial all-ones value, counts as pending.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// The layout declares no variables, so no id is ever accepted.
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
			// Resets the flags under the lock, so hasPendingBindings reports false from now on;
			// with no variables, no view gets a value.
			mDirtyFlags = 0;
		}
	}
}
