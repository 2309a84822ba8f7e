/*
 * Exposes the personal hub reminders layout's calendar, empty-state text, reminders list and two
 * buttons as final fields, set once by the subclass from mapped slots 1 to 5. The static inflate
 * overloads build the layout through the default binding component, the short form without a
 * parent or attach. bind wraps an existing root of the same layout. All three return this abstract
 * type, so callers see only these fields and the base class API.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;

/**
 * Base for the Personal Hub reminders.
 */
public abstract class FragmentPersonalHubRemindersBinding extends ViewDataBinding {

	@NonNull
	public final CalendarView calPersonalHubReminders;
	@NonNull
	public final TextView tvPersonalHubRemindersEmpty;
	@NonNull
	public final RecyclerView rvPersonalHubReminders;
	@NonNull
	public final Button btnPersonalHubRemindersQuick;
	@NonNull
	public final Button btnPersonalHubRemindersRecurring;

	/**
	 * Parameter order follows the subclass's slots: calendar 1, empty text 2, list 3, quick button
	 * 4, recurring button 5.
	 */
	protected FragmentPersonalHubRemindersBinding(Object _bindingComponent, View _root, int _localFieldCount, CalendarView calPersonalHubReminders, TextView tvPersonalHubRemindersEmpty, RecyclerView rvPersonalHubReminders, Button btnPersonalHubRemindersQuick, Button btnPersonalHubRemindersRecurring) {
		super(_bindingComponent, _root, _localFieldCount);
		this.calPersonalHubReminders = calPersonalHubReminders;
		this.tvPersonalHubRemindersEmpty = tvPersonalHubRemindersEmpty;
		this.rvPersonalHubReminders = rvPersonalHubReminders;
		this.btnPersonalHubRemindersQuick = btnPersonalHubRemindersQuick;
		this.btnPersonalHubRemindersRecurring = btnPersonalHubRemindersRecurring;
	}

	@NonNull
	public static FragmentPersonalHubRemindersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_personal_hub_reminders, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentPersonalHubRemindersBinding inflate(@NonNull LayoutInflater inflater) {
		// Equivalent to a null parent with attachToRoot false.
		return inflate(inflater, null, false);
	}

	public static FragmentPersonalHubRemindersBinding bind(@NonNull View view) {
		return (FragmentPersonalHubRemindersBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_personal_hub_reminders);
	}
}
