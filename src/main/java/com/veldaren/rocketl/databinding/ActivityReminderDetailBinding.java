/*
 * Holds the reminder detail screen's views, fixed at construction by a subclass. It offers three
 * ways to get a binding for activity_reminder_detail: inflating with a parent, inflating without
 * one, or binding a view already inflated. All three go through ViewDataBinding with the default
 * binding component.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.mobi.sportshub.R;

/**
 * Base for the reminder detail screen with its task checklist.
 */
public abstract class ActivityReminderDetailBinding extends ViewDataBinding {

	@NonNull
	public final ImageView ivReminderDetailBack;
	@NonNull
	public final TextView tvReminderDetailTitle;
	@NonNull
	public final ImageView ivReminderDetailDelete;
	@NonNull
	public final TextView tvReminderDetailNoTasks;
	@NonNull
	public final RecyclerView rvReminderDetail;
	@NonNull
	public final FloatingActionButton fabReminderDetail;

	/**
	 * The subclass passes the six views found in the layout in this order, with the component,
	 * root and observed-field count that ViewDataBinding needs.
	 */
	protected ActivityReminderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivReminderDetailBack, TextView tvReminderDetailTitle, ImageView ivReminderDetailDelete, TextView tvReminderDetailNoTasks, RecyclerView rvReminderDetail, FloatingActionButton fabReminderDetail) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivReminderDetailBack = ivReminderDetailBack;
		this.tvReminderDetailTitle = tvReminderDetailTitle;
		this.ivReminderDetailDelete = ivReminderDetailDelete;
		this.tvReminderDetailNoTasks = tvReminderDetailNoTasks;
		this.rvReminderDetail = rvReminderDetail;
		this.fabReminderDetail = fabReminderDetail;
	}

	@NonNull
	public static ActivityReminderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.activity_reminder_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityReminderDetailBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the view comes back detached and without parent layout params.
		return inflate(inflater, null, false);
	}

	/**
	 * Wraps a view already inflated from this layout instead of inflating a new one.
	 */
	public static ActivityReminderDetailBinding bind(@NonNull View view) {
		return (ActivityReminderDetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_reminder_detail);
	}
}
