/*
 * Gives typed access to the single text view of the email error item; bind wraps a view that is
 * already inflated instead of inflating one.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public abstract class ItemEmailErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItemEmailError;

  protected ItemEmailErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItemEmailError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemEmailError = tvItemEmailError;
  }

  @NonNull
  public static ItemEmailErrorBinding bind(@NonNull View view) {
    // Uses the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmailErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the item_email_error layout from this view, then casts the result
    // to this type.
    return (ItemEmailErrorBinding)bind(component, view, R.layout.item_email_error);
  }
}
