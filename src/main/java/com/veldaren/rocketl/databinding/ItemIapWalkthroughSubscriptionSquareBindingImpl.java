/*
 * Builds the square walkthrough subscription binding. mapBindings sorts the inflated views into 11
 * slots using sViewsWithIds. The private constructor casts slots 1 to 10 into the base class's
 * fields and keeps slot 0 as the root frame. With no variables and no observed fields, setVariable
 * and onFieldChange return false and executeBindings only clears the flags. mDirtyFlags is
 * accessed only under synchronized(this).
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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
public class ItemIapWalkthroughSubscriptionSquareBindingImpl extends ItemIapWalkthroughSubscriptionSquareBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Each id's slot number here is the index that the private constructor casts, so the two
		// lists must change together.
		sViewsWithIds.put(R.id.root_card, 1);
		sViewsWithIds.put(R.id.subscription_constraint_root, 2);
		sViewsWithIds.put(R.id.price_text, 3);
		sViewsWithIds.put(R.id.offer_length, 4);
		sViewsWithIds.put(R.id.old_price, 5);
		sViewsWithIds.put(R.id.old_price_line, 6);
		sViewsWithIds.put(R.id.best_deal_banner, 7);
		sViewsWithIds.put(R.id.best_deal_text, 8);
		sViewsWithIds.put(R.id.best_value_banner, 9);
		sViewsWithIds.put(R.id.best_value_text, 10);
	}

	@NonNull
	private final FrameLayout mboundView0;
	/**
	 * All bits set makes the binding pending from the start, until invalidateAll narrows it to 1.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ItemIapWalkthroughSubscriptionSquareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Eleven slots, for the root at 0 plus the ten ids numbered 1 to 10.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}

	private ItemIapWalkthroughSubscriptionSquareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// For example, best_value_banner is slot 9 and must be a FrameLayout, and best_value_text
		// is slot 10 and must be a TextView; a mismatch throws ClassCastException.
		super(bindingComponent, root, 0, (CardView) bindings[1], (ConstraintLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (View) bindings[6], (FrameLayout) bindings[7], (TextView) bindings[8], (FrameLayout) bindings[9], (TextView) bindings[10]);
		this.mboundView0 = (FrameLayout) bindings[0];
		// Drops the root's tag once mapBindings has located the view through it.
		this.mboundView0.setTag(null);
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
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns false for every id, because no variables are declared.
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
			// Takes and clears the flags under the lock; no expressions exist, so no view is
			// written.
			mDirtyFlags = 0;
		}
	}
}
