/*
 * Holds typed references to the sports feed search box views: the suggestion text entry, its
 * container, the microphone and search buttons, and the outer container. The constructor stores
 * views that LayoutSportsFeedQsbBindingImpl has already found and cast. Because the fields are
 * final, each one points at the same view for the life of the binding.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding that holds the views of the sports feed search box layout.
 *
 * @see LayoutSportsFeedQsbBindingImpl
 */
public abstract class LayoutSportsFeedQsbBinding extends ViewDataBinding {
  /**
   * Parameters come in declaration order, not layout order. The subclass must pass the outer
   * RelativeLayout, which is the root view, as the last argument.
   */
  protected LayoutSportsFeedQsbBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.AutoCompleteTextView qsbAutoCompleteTextView,
      android.widget.LinearLayout qsbContainer, android.widget.ImageButton qsbMicButton,
      android.widget.Button qsbSearchButton, android.widget.RelativeLayout relativeLayoutFeedQsbContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qsbAutoCompleteTextView = qsbAutoCompleteTextView;
    this.qsbContainer = qsbContainer;
    this.qsbMicButton = qsbMicButton;
    this.qsbSearchButton = qsbSearchButton;
    this.relativeLayoutFeedQsbContainer = relativeLayoutFeedQsbContainer;
  }

  @NonNull
  public final android.widget.AutoCompleteTextView qsbAutoCompleteTextView;
  @NonNull
  public final android.widget.LinearLayout qsbContainer;
  @NonNull
  public final android.widget.ImageButton qsbMicButton;
  @NonNull
  public final android.widget.Button qsbSearchButton;
  @NonNull
  public final android.widget.RelativeLayout relativeLayoutFeedQsbContainer;
}
