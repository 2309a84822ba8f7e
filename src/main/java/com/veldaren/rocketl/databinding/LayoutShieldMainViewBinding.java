/*
 * Declares typed references to the views of the shield main screen, so callers can reach the
 * drawer, toolbar, pager, bottom navigation and drawer entries without looking each one up by id.
 * The constructor receives every view already found and cast by LayoutShieldMainViewBindingImpl
 * and stores it in a public final field, so the set of views is fixed for the life of the binding.
 * No bindable variables are declared, so the fields are the whole public surface apart from what
 * ViewDataBinding provides.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding that holds the views of the shield main layout.
 *
 * @see LayoutShieldMainViewBindingImpl
 */
public abstract class LayoutShieldMainViewBinding extends ViewDataBinding {
  /**
   * Takes each view as an argument rather than finding it, so the subclass must resolve and cast
   * them in exactly this parameter order. Swapping two arguments of the same type, such as the two
   * LinearLayout entries or the two TextView titles, would still compile but would wire the wrong
   * views.
   */
  protected LayoutShieldMainViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View navBarBg, com.google.android.material.appbar.AppBarLayout shieldMainAppbar,
      com.google.android.material.bottomnavigation.BottomNavigationView shieldMainBottomNav,
      androidx.drawerlayout.widget.DrawerLayout shieldMainDrawer, android.widget.ImageButton shieldMainMenuBtn,
      com.google.android.material.navigation.NavigationView shieldMainNavView, androidx.viewpager.widget.ViewPager shieldMainPager,
      android.widget.LinearLayout shieldMainRatingsNav, android.widget.LinearLayout shieldMainSecuritySettingsNav,
      android.widget.TextView shieldMainTitle, androidx.appcompat.widget.Toolbar shieldMainToolbar,
      android.widget.TextView shieldMainToolbarTitle, View shieldMainTopbar) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks; the
    // subclass passes 0 because nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.navBarBg = navBarBg;
    this.shieldMainAppbar = shieldMainAppbar;
    this.shieldMainBottomNav = shieldMainBottomNav;
    this.shieldMainDrawer = shieldMainDrawer;
    this.shieldMainMenuBtn = shieldMainMenuBtn;
    this.shieldMainNavView = shieldMainNavView;
    this.shieldMainPager = shieldMainPager;
    this.shieldMainRatingsNav = shieldMainRatingsNav;
    this.shieldMainSecuritySettingsNav = shieldMainSecuritySettingsNav;
    this.shieldMainTitle = shieldMainTitle;
    this.shieldMainToolbar = shieldMainToolbar;
    this.shieldMainToolbarTitle = shieldMainToolbarTitle;
    this.shieldMainTopbar = shieldMainTopbar;
  }

  /**
   * Background view behind the bottom navigation; unlike the other view fields it carries no
   * nullness annotation.
   */
  public final View navBarBg;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout shieldMainAppbar;
  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView shieldMainBottomNav;
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout shieldMainDrawer;
  @NonNull
  public final android.widget.ImageButton shieldMainMenuBtn;
  @NonNull
  public final com.google.android.material.navigation.NavigationView shieldMainNavView;
  @NonNull
  public final androidx.viewpager.widget.ViewPager shieldMainPager;
  @NonNull
  public final android.widget.LinearLayout shieldMainRatingsNav;
  @NonNull
  public final android.widget.LinearLayout shieldMainSecuritySettingsNav;
  @NonNull
  public final android.widget.TextView shieldMainTitle;
  @NonNull
  public final androidx.appcompat.widget.Toolbar shieldMainToolbar;
  @NonNull
  public final android.widget.TextView shieldMainToolbarTitle;
  /**
   * Declared as a plain View, so callers get only generic View methods on the top bar unless they
   * cast it.
   */
  @NonNull
  public final View shieldMainTopbar;
}
