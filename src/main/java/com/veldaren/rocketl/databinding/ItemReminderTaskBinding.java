/*
 * Holds the check box and text view of a reminder task row and declares no bindable variables.
 * bind attaches to an already inflated item_reminder_task view using the default component. The
 * deprecated overload takes the component explicitly.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.mobi.sportshub.R;

public abstract class ItemReminderTaskBinding extends ViewDataBinding {
  public final MaterialCheckBox cbItemReminderTask;

  public final TextView tvItemReminderTask;

  protected ItemReminderTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox cbItemReminderTask, TextView tvItemReminderTask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbItemReminderTask = cbItemReminderTask;
    this.tvItemReminderTask = tvItemReminderTask;
  }

  public static ItemReminderTaskBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReminderTaskBinding bind(View view, Object component) {
    // Binds against the item_reminder_task layout id and casts the result to this type.
    return (ItemReminderTaskBinding)bind(component, view, R.layout.item_reminder_task);
  }
}
