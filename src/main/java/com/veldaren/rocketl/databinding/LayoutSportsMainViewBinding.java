/*
 * Exposes the sports main screen's bottom navigation, status bar and soft-key spacer views, plus a
 * pager of type BlockableViewPager, as final fields filled once by the constructor.
 * LayoutSportsMainViewBindingImpl resolves the views and passes them in. The root layout itself is
 * kept only by that subclass.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding that holds the views of the sports main layout.
 *
 * @see LayoutSportsMainViewBindingImpl
 */
public abstract class LayoutSportsMainViewBinding extends ViewDataBinding {
  /**
   * bottomSoftKeys and statusBar are both plain View parameters, so passing them in swapped order
   * would compile and bind the wrong views.
   */
  protected LayoutSportsMainViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.google.android.material.bottomnavigation.BottomNavigationView bottomNav,
      View bottomSoftKeys, View statusBar, com.veldaren.rocketl.customcontent.productivity.email.utils.BlockableViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNav = bottomNav;
    this.bottomSoftKeys = bottomSoftKeys;
    this.statusBar = statusBar;
    this.viewpager = viewpager;
  }

  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNav;
  @NonNull
  public final View bottomSoftKeys;
  @NonNull
  public final View statusBar;
  @NonNull
  public final com.veldaren.rocketl.customcontent.productivity.email.utils.BlockableViewPager viewpager;
}
