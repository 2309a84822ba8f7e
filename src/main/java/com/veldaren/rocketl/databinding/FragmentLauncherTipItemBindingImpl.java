/*
 * Fills a seven-slot array from the tip layout, with the root in slot 0 and the six id-mapped
 * views in slots 1 to 6. It casts each slot to its declared type and hands them to the base class.
 * No variables or observed fields exist, so the dirty flag set by invalidateAll is the only state,
 * and executeBindings clears it without touching any view.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;

import com.mobi.sportshub.R;

/**
 * The root is slot 0; the other views are found by id.
 */
public class FragmentLauncherTipItemBindingImpl extends FragmentLauncherTipItemBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Each value is the slot the private constructor reads back; the Lottie view is slot 1, so
		// bindings[1] is cast to LottieAnimationView.
		sViewsWithIds.put(R.id.lottie_animation_view, 1);
		sViewsWithIds.put(R.id.iv_tip_icon, 2);
		sViewsWithIds.put(R.id.tv_tip_title, 3);
		sViewsWithIds.put(R.id.tv_tip_description, 4);
		sViewsWithIds.put(R.id.cv_tip_premium, 5);
		sViewsWithIds.put(R.id.tv_tip_premium, 6);
	}

	@NonNull
	private final LinearLayout mboundView0;
	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentLauncherTipItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 7 counts the root plus the six mapped ids, the highest slot being 6.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}

	private FragmentLauncherTipItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (LottieAnimationView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (CardView) bindings[5], (TextView) bindings[6]);
		this.mboundView0 = (LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Queues the first pass, so the binding reports pending work until that pass runs.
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
