/*
 * Exposes one sports hub tab's swipe-to-refresh container, its list and a floating action button
 * as final fields. Instances come from inflating R.layout.fragment_sports_hub_item or from binding
 * a view already inflated from it, both through the default binding component. The concrete
 * subclass for that layout supplies the three views through the protected constructor.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.mobi.sportshub.R;

/**
 * Base for one sports hub tab: a refreshable feed and a back-to-top button.
 */
public abstract class FragmentSportsHubItemBinding extends ViewDataBinding {

	/**
	 * The three view fields are set once in the constructor and never reassigned.
	 */
	@NonNull
	public final SwipeRefreshLayout swipeRefreshLayout;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final FloatingActionButton fabToTop;

	/**
	 * Stores the view references passed in by a subclass, in field order.
	 */
	protected FragmentSportsHubItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, FloatingActionButton fabToTop) {
		super(_bindingComponent, _root, _localFieldCount);
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.recyclerView = recyclerView;
		this.fabToTop = fabToTop;
	}

	@NonNull
	public static FragmentSportsHubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true the views are added to root; otherwise root only supplies layout
		// parameters.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sports_hub_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentSportsHubItemBinding inflate(@NonNull LayoutInflater inflater) {
		// Null parent and false: the returned root is not attached.
		return inflate(inflater, null, false);
	}

	public static FragmentSportsHubItemBinding bind(@NonNull View view) {
		// The cast holds only for views inflated from fragment_sports_hub_item.
		return (FragmentSportsHubItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_sports_hub_item);
	}
}
