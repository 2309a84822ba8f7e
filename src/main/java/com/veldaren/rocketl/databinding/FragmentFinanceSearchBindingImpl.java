/*
 * Binds the finance search layout, which has no variables but includes the layout_finance_feed_qsb
 * layout. mapBindings fills twelve slots: the CoordinatorLayout root at 0, views found by id at 1
 * to 8, 10 and 11, and the included layout's binding at 9. The outer binding forwards
 * invalidateAll, hasPendingBindings and executeBindings to that included binding so both stay in
 * step.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mobi.sportshub.R;

/**
 * Holds no variables. The root is slot 0; the other views are found by id, and the included search bar is bound under the root.
 */
public class FragmentFinanceSearchBindingImpl extends FragmentFinanceSearchBinding {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Slot 9 is absent from sViewsWithIds because setIncludes reserves it: the include under
		// slot 0 is bound with layout_finance_feed_qsb and its binding object lands in
		// bindings[9].
		sIncludes = new IncludedLayouts(12);
		sIncludes.setIncludes(0, new String[] {"layout_finance_feed_qsb"}, new int[] {9}, new int[] {R.layout.layout_finance_feed_qsb});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.app_bar_layout, 1);
		sViewsWithIds.put(R.id.button_watchlist_crypto, 2);
		sViewsWithIds.put(R.id.button_watchlist_forex, 3);
		sViewsWithIds.put(R.id.button_watchlist_stocks, 4);
		sViewsWithIds.put(R.id.finance_search_fabtotop, 5);
		sViewsWithIds.put(R.id.finance_search_recyclerview, 6);
		sViewsWithIds.put(R.id.finance_search_swipe_refresh, 7);
		sViewsWithIds.put(R.id.finance_search_toolbar, 8);
		sViewsWithIds.put(R.id.stock_search_view, 10);
		sViewsWithIds.put(R.id.watchlist_toolbar, 11);
	}

	private long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentFinanceSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}

	private FragmentFinanceSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0], (com.google.android.material.appbar.AppBarLayout) bindings[1], (android.widget.Button) bindings[2], (android.widget.Button) bindings[3], (android.widget.Button) bindings[4], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[6], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7], (androidx.appcompat.widget.Toolbar) bindings[8], (com.veldaren.rocketl.databinding.LayoutFinanceFeedQsbBinding) bindings[9], (androidx.appcompat.widget.SearchView) bindings[10], (androidx.appcompat.widget.Toolbar) bindings[11]);
		// The root arrives as activitySearchScrollv, so its plain tag is cleared there rather than
		// through a separate root field.
		this.activitySearchScrollv.setTag(null);
		// Registers the included binding as a child of this one, so its rebinds are routed through
		// this binding.
		setContainedBinding(this.includeNewsQsb);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		// Invalidating the included binding too means a full refresh also rebinds the search bar.
		includeNewsQsb.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Reports pending work when either this binding's flag or the included binding has
		// something to apply.
		return includeNewsQsb.hasPendingBindings();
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
		synchronized (this) {
			mDirtyFlags = 0;
		}
		// Runs the included binding's pending bindings after this binding's own flags are cleared.
		executeBindingsOn(includeNewsQsb);
	}
}
