/*
 * Holds the launcher tips screen's toolbar, tab strip and page pager as fields fixed at
 * construction, and inflates or binds activity_launcher_tips with the default binding component.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.mobi.sportshub.R;

/**
 * Base for the launcher tips screen: toolbar, tabs and the tip pages.
 */
public abstract class ActivityLauncherTipsBinding extends ViewDataBinding {

	@NonNull
	public final Toolbar toolbar;
	@NonNull
	public final TabLayout tlLauncherTips;
	@NonNull
	public final ViewPager2 pager;

	/**
	 * The subclass passes the three views found in the layout in this order, with the component,
	 * root and observed-field count that ViewDataBinding needs.
	 */
	protected ActivityLauncherTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TabLayout tlLauncherTips, ViewPager2 pager) {
		super(_bindingComponent, _root, _localFieldCount);
		this.toolbar = toolbar;
		this.tlLauncherTips = tlLauncherTips;
		this.pager = pager;
	}

	@NonNull
	public static ActivityLauncherTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.activity_launcher_tips, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityLauncherTipsBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the view comes back detached.
		return inflate(inflater, null, false);
	}

	/**
	 * Wraps a view already inflated from this layout instead of inflating it again.
	 */
	public static ActivityLauncherTipsBinding bind(@NonNull View view) {
		return (ActivityLauncherTipsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_launcher_tips);
	}
}
