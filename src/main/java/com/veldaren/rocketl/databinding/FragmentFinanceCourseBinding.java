/*
 * Binds the finance course layout: two toolbars, an app bar, a back button, header and description
 * texts, a header image, a ListView, a SwipeRefreshLayout, a YouTube player view, and the binding
 * of an included search bar layout. It declares no model variable, so the class holds only these
 * references and its factories. The static factories inflate fragment_finance_course or wrap an
 * existing root through ViewDataBinding, whose concrete subclass passes all fourteen references to
 * the constructor.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.mobi.sportshub.R;

/**
 * Base for a finance course page: its video, header and lesson list.
 */
public abstract class FragmentFinanceCourseBinding extends ViewDataBinding {

	@NonNull
	public final ConstraintLayout activitySearchScrollv;
	@NonNull
	public final AppBarLayout appBarLayout;
	@NonNull
	public final ImageButton buttonBack;
	@NonNull
	public final TextView courseDescriptionText;
	@NonNull
	public final TextView courseHeaderText;
	@NonNull
	public final Toolbar courseToolbar;
	@NonNull
	public final ImageView financeCourseHeader;
	@NonNull
	public final FrameLayout financeCourseHolder;
	@NonNull
	public final ListView financeCourseListview;
	@NonNull
	public final SwipeRefreshLayout financeSearchSwipeRefresh;
	@NonNull
	public final Toolbar financeSearchToolbar;
	/**
	 * Unlike the other fields this is a nested binding for an included layout, not a view; its
	 * views are reached through its own fields.
	 */
	@NonNull
	public final LayoutFinanceFeedQsbBinding includeNewsQsb;
	@NonNull
	public final ConstraintLayout textHolder;
	@NonNull
	public final YouTubePlayerView youtubePlayerView;

	/**
	 * Several arguments share a type, two Toolbars, two ConstraintLayouts and two TextViews, so
	 * only their position decides which field each view fills.
	 */
	protected FragmentFinanceCourseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout activitySearchScrollv, AppBarLayout appBarLayout, ImageButton buttonBack, TextView courseDescriptionText, TextView courseHeaderText, Toolbar courseToolbar, ImageView financeCourseHeader, FrameLayout financeCourseHolder, ListView financeCourseListview, SwipeRefreshLayout financeSearchSwipeRefresh, Toolbar financeSearchToolbar, LayoutFinanceFeedQsbBinding includeNewsQsb, ConstraintLayout textHolder, YouTubePlayerView youtubePlayerView) {
		super(_bindingComponent, _root, _localFieldCount);
		// Every argument is stored unchanged; the fields are final and set nowhere else.
		this.activitySearchScrollv = activitySearchScrollv;
		this.appBarLayout = appBarLayout;
		this.buttonBack = buttonBack;
		this.courseDescriptionText = courseDescriptionText;
		this.courseHeaderText = courseHeaderText;
		this.courseToolbar = courseToolbar;
		this.financeCourseHeader = financeCourseHeader;
		this.financeCourseHolder = financeCourseHolder;
		this.financeCourseListview = financeCourseListview;
		this.financeSearchSwipeRefresh = financeSearchSwipeRefresh;
		this.financeSearchToolbar = financeSearchToolbar;
		this.includeNewsQsb = includeNewsQsb;
		this.textHolder = textHolder;
		this.youtubePlayerView = youtubePlayerView;
	}

	@NonNull
	public static FragmentFinanceCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_finance_course, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentFinanceCourseBinding inflate(@NonNull LayoutInflater inflater) {
		// Passes a null root and no attaching, so the returned root is left for the caller to add.
		return inflate(inflater, null, false);
	}

	public static FragmentFinanceCourseBinding bind(@NonNull View view) {
		// Fails unless the view is the root of a fragment_finance_course tree.
		return (FragmentFinanceCourseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_finance_course);
	}
}
