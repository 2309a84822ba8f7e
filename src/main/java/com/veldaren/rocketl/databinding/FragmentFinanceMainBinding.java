/*
 * Declares typed view references for the finance main screen: a drawer, an app bar with toolbar,
 * menu button and toolbar title, a ViewPager2 pager with bottom navigation, and a navigation view
 * with a title and two LinearLayout rows. Every field is final and set once by the protected
 * constructor. No included binding is held, so nothing is registered as contained.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so a subclass must locate and cast the views before passing them in.
 */
public abstract class FragmentFinanceMainBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout financeMainAppbar;
  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView financeMainBottomNav;
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout financeMainDrawer;
  @NonNull
  public final android.widget.ImageButton financeMainMenuBtn;
  @NonNull
  public final com.google.android.material.navigation.NavigationView financeMainNavView;
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 financeMainPager;
  @NonNull
  public final android.widget.LinearLayout financeMainRatingsNav;
  @NonNull
  public final android.widget.LinearLayout financeMainSecuritySettingsNav;
  @NonNull
  public final android.widget.TextView financeMainTitle;
  @NonNull
  public final androidx.appcompat.widget.Toolbar financeMainToolbar;
  @NonNull
  public final android.widget.TextView financeMainToolbarTitle;
  /**
   * Parameters follow the alphabetical order of the field names. The two LinearLayouts and the two
   * TextViews share types, so swapping either pair still compiles and binds the wrong view.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected FragmentFinanceMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout financeMainAppbar,
      com.google.android.material.bottomnavigation.BottomNavigationView financeMainBottomNav,
      androidx.drawerlayout.widget.DrawerLayout financeMainDrawer,
      android.widget.ImageButton financeMainMenuBtn,
      com.google.android.material.navigation.NavigationView financeMainNavView,
      androidx.viewpager2.widget.ViewPager2 financeMainPager,
      android.widget.LinearLayout financeMainRatingsNav,
      android.widget.LinearLayout financeMainSecuritySettingsNav,
      android.widget.TextView financeMainTitle, androidx.appcompat.widget.Toolbar financeMainToolbar,
      android.widget.TextView financeMainToolbarTitle) {
    // The superclass is initialized before any field is assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.financeMainAppbar = financeMainAppbar;
    this.financeMainBottomNav = financeMainBottomNav;
    this.financeMainDrawer = financeMainDrawer;
    this.financeMainMenuBtn = financeMainMenuBtn;
    this.financeMainNavView = financeMainNavView;
    this.financeMainPager = financeMainPager;
    this.financeMainRatingsNav = financeMainRatingsNav;
    this.financeMainSecuritySettingsNav = financeMainSecuritySettingsNav;
    this.financeMainTitle = financeMainTitle;
    this.financeMainToolbar = financeMainToolbar;
    this.financeMainToolbarTitle = financeMainToolbarTitle;
  }
}
