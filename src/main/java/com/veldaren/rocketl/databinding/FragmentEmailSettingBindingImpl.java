/*
 * Binds the email setting layout, which carries no variables. mapBindings walks the inflated tree
 * once and fills thirteen slots, the LinearLayout root in slot 0 and twelve views found by id in
 * slots 1 to 12, which the constructor passes on to FragmentEmailSettingBinding. A single dirty
 * bit tracks whether a rebind is pending, and executeBindings only clears it, since no view here
 * depends on data.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mobi.sportshub.R;

/**
 * Holds no variables. The root is slot 0; the other views are found by id.
 */
public class FragmentEmailSettingBindingImpl extends FragmentEmailSettingBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		// Maps each view id to its slot in the bindings array; slot 0 is left out because
		// mapBindings places the root there.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.appbar, 1);
		sViewsWithIds.put(R.id.composer_toolbar, 2);
		sViewsWithIds.put(R.id.formate_ratio, 3);
		sViewsWithIds.put(R.id.ic_block, 4);
		sViewsWithIds.put(R.id.ic_time, 5);
		sViewsWithIds.put(R.id.iv_back_btn, 6);
		sViewsWithIds.put(R.id.iv_email_setting, 7);
		sViewsWithIds.put(R.id.radia_12, 8);
		sViewsWithIds.put(R.id.radia_24, 9);
		sViewsWithIds.put(R.id.rl_activity_email_composer_tb_wrapper, 10);
		sViewsWithIds.put(R.id.tv_12or_24setting, 11);
		sViewsWithIds.put(R.id.tv_edit_block_email_account, 12);
	}

	@NonNull
	private final android.widget.LinearLayout mboundView0;

	/**
	 * Starts with every bit set so the binding counts as dirty before the constructor's
	 * invalidateAll narrows it to the single bit in use.
	 */
	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentEmailSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
	}

	private FragmentEmailSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[1], (androidx.appcompat.widget.Toolbar) bindings[2], (android.widget.RadioGroup) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.RadioButton) bindings[8], (android.widget.RadioButton) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12]);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		// Clears the root's plain tag, which mapBindings read to place it; setRootTag then stores
		// this binding on the root so bind can find it later.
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
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns false for every id, as this binding has no variables to accept.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
