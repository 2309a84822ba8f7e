/*
 * Declares typed view references for the finance learning screen: a search toolbar hosting the
 * included layout, topic and level toolbars with their buttons, a header image and text, and a
 * grid. Each field is final and set exactly once by the protected constructor from views that a
 * subclass has already located and cast. The constructor also registers the included binding as
 * contained in this one.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so instances come only from a subclass that maps the inflated layout into the
 * constructor arguments.
 */
public abstract class FragmentFinanceLearnBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout activitySearchScrollv;
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;
  @NonNull
  public final android.widget.Button buttonLearningCrypto;
  @NonNull
  public final android.widget.Button buttonLearningForex;
  @NonNull
  public final android.widget.Button buttonLearningStocks;
  @NonNull
  public final android.widget.Button buttonLearningTech;
  @NonNull
  public final android.widget.Button buttonLevelBeginner;
  @NonNull
  public final android.widget.Button buttonLevelExpert;
  @NonNull
  public final android.widget.Button buttonLevelIntermediate;
  @NonNull
  public final android.widget.GridView financeLearnGrid;
  @NonNull
  public final android.widget.ImageView financeLearningHeader;
  @NonNull
  public final android.widget.FrameLayout financeLearningHolder;
  @NonNull
  public final androidx.appcompat.widget.Toolbar financeSearchToolbar;
  /**
   * This is a binding object rather than a View; its own fields reach the views inside the
   * included layout.
   */
  @NonNull
  public final com.veldaren.rocketl.databinding.LayoutFinanceFeedQsbBinding includeNewsQsb;
  @NonNull
  public final android.widget.TextView learningHeaderText;
  @NonNull
  public final androidx.appcompat.widget.Toolbar learningToolbar;
  @NonNull
  public final androidx.appcompat.widget.Toolbar learningToolbarLevel;
  /**
   * Parameters follow the alphabetical order of the field names, not the layout order. Seven of
   * them are Buttons and three are Toolbars, so a wrong position still compiles and silently swaps
   * views. _localFieldCount sizes the base class's table of observed fields.
   */
  protected FragmentFinanceLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout activitySearchScrollv,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      android.widget.Button buttonLearningCrypto, android.widget.Button buttonLearningForex,
      android.widget.Button buttonLearningStocks, android.widget.Button buttonLearningTech,
      android.widget.Button buttonLevelBeginner, android.widget.Button buttonLevelExpert,
      android.widget.Button buttonLevelIntermediate, android.widget.GridView financeLearnGrid,
      android.widget.ImageView financeLearningHeader,
      android.widget.FrameLayout financeLearningHolder, androidx.appcompat.widget.Toolbar financeSearchToolbar,
      com.veldaren.rocketl.databinding.LayoutFinanceFeedQsbBinding includeNewsQsb,
      android.widget.TextView learningHeaderText, androidx.appcompat.widget.Toolbar learningToolbar,
      androidx.appcompat.widget.Toolbar learningToolbarLevel) {
    // The superclass must be constructed first so that setContainedBinding below has a base to
    // register with.
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySearchScrollv = activitySearchScrollv;
    this.appBarLayout = appBarLayout;
    this.buttonLearningCrypto = buttonLearningCrypto;
    this.buttonLearningForex = buttonLearningForex;
    this.buttonLearningStocks = buttonLearningStocks;
    this.buttonLearningTech = buttonLearningTech;
    this.buttonLevelBeginner = buttonLevelBeginner;
    this.buttonLevelExpert = buttonLevelExpert;
    this.buttonLevelIntermediate = buttonLevelIntermediate;
    this.financeLearnGrid = financeLearnGrid;
    this.financeLearningHeader = financeLearningHeader;
    this.financeLearningHolder = financeLearningHolder;
    this.financeSearchToolbar = financeSearchToolbar;
    this.includeNewsQsb = includeNewsQsb;
    // Marks this binding as the container of the included one, so the included layout's bindings
    // are driven from this binding's passes.
    setContainedBinding(this.includeNewsQsb);
    this.learningHeaderText = learningHeaderText;
    this.learningToolbar = learningToolbar;
    this.learningToolbarLevel = learningToolbarLevel;
  }
}
