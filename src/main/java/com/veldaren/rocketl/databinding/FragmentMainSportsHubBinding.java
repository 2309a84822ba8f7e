/*
 * Gives callers typed access to the sports hub layout's toolbar, tab strip and tab pager, fields
 * the subclass fills once from the views it maps. inflate creates the layout with the library's
 * default binding component and may attach it to a given parent; its one-argument form uses no
 * parent. bind instead wraps a root view that was already inflated from this layout.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import com.mobi.sportshub.R;

/**
 * Base for the sports hub page: toolbar, tabs and the tab pages.
 */
public abstract class FragmentMainSportsHubBinding extends ViewDataBinding {

	@NonNull
	public final Toolbar toolbar;
	@NonNull
	public final TabLayout tabLayout;
	@NonNull
	public final ViewPager viewpager;

	protected FragmentMainSportsHubBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TabLayout tabLayout, ViewPager viewpager) {
		super(_bindingComponent, _root, _localFieldCount);
		this.toolbar = toolbar;
		this.tabLayout = tabLayout;
		this.viewpager = viewpager;
	}

	@NonNull
	public static FragmentMainSportsHubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_sports_hub, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentMainSportsHubBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as passing a null parent with attachToRoot false.
		return inflate(inflater, null, false);
	}

	public static FragmentMainSportsHubBinding bind(@NonNull View view) {
		return (FragmentMainSportsHubBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_main_sports_hub);
	}
}
