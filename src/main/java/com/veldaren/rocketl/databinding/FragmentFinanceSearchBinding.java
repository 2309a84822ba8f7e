/*
 * Declares typed view references for the finance search screen: a CoordinatorLayout, an app bar, a
 * search toolbar hosting the included layout, a watchlist toolbar with three buttons, a
 * SearchView, a swipe-refresh RecyclerView and a floating action button. Each field is final and
 * set once by the protected constructor, which also registers the included binding as contained.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so instances come only from a subclass that maps and casts the views first.
 */
public abstract class FragmentFinanceSearchBinding extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout activitySearchScrollv;
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;
  @NonNull
  public final android.widget.Button buttonWatchlistCrypto;
  @NonNull
  public final android.widget.Button buttonWatchlistForex;
  @NonNull
  public final android.widget.Button buttonWatchlistStocks;
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton financeSearchFabtotop;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView financeSearchRecyclerview;
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout financeSearchSwipeRefresh;
  @NonNull
  public final androidx.appcompat.widget.Toolbar financeSearchToolbar;
  /**
   * This is the included layout's binding, not a View; its own fields reach the views inside it.
   */
  @NonNull
  public final com.veldaren.rocketl.databinding.LayoutFinanceFeedQsbBinding includeNewsQsb;
  @NonNull
  public final androidx.appcompat.widget.SearchView stockSearchView;
  @NonNull
  public final androidx.appcompat.widget.Toolbar watchlistToolbar;
  /**
   * Parameters follow the alphabetical order of the field names. The three Buttons and two
   * Toolbars share types, so a misplaced argument compiles and binds the wrong view.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected FragmentFinanceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.coordinatorlayout.widget.CoordinatorLayout activitySearchScrollv,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      android.widget.Button buttonWatchlistCrypto, android.widget.Button buttonWatchlistForex,
      android.widget.Button buttonWatchlistStocks,
      com.google.android.material.floatingactionbutton.FloatingActionButton financeSearchFabtotop,
      androidx.recyclerview.widget.RecyclerView financeSearchRecyclerview,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout financeSearchSwipeRefresh,
      androidx.appcompat.widget.Toolbar financeSearchToolbar,
      com.veldaren.rocketl.databinding.LayoutFinanceFeedQsbBinding includeNewsQsb,
      androidx.appcompat.widget.SearchView stockSearchView,
      androidx.appcompat.widget.Toolbar watchlistToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySearchScrollv = activitySearchScrollv;
    this.appBarLayout = appBarLayout;
    this.buttonWatchlistCrypto = buttonWatchlistCrypto;
    this.buttonWatchlistForex = buttonWatchlistForex;
    this.buttonWatchlistStocks = buttonWatchlistStocks;
    this.financeSearchFabtotop = financeSearchFabtotop;
    this.financeSearchRecyclerview = financeSearchRecyclerview;
    this.financeSearchSwipeRefresh = financeSearchSwipeRefresh;
    this.financeSearchToolbar = financeSearchToolbar;
    this.includeNewsQsb = includeNewsQsb;
    // Makes this binding the container of the included one, so the included layout's bindings run
    // as part of this binding's passes.
    setContainedBinding(this.includeNewsQsb);
    this.stockSearchView = stockSearchView;
    this.watchlistToolbar = watchlistToolbar;
  }
}
