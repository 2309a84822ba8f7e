/*
 * Abstract binding for one inbox message row: it exposes the wrapper layout, two image views and
 * the five text views of a message. The layout has no bindable variables, so callers fill these
 * views directly. inflate and bind pass the layout resource to ViewDataBinding for the concrete
 * instance.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for one message row of the inbox.
 */
public abstract class ItemEmailMessageBinding extends ViewDataBinding {

	@NonNull
	public final RelativeLayout rlAdapterInboxWrapper;
	@NonNull
	public final ImageView avatar;
	@NonNull
	public final ImageView ivAdapterEmailsCheck;
	@NonNull
	public final TextView sender;
	@NonNull
	public final TextView time;
	@NonNull
	public final TextView subject;
	@NonNull
	public final TextView snippet;
	@NonNull
	public final TextView tvResponseReminder;

	/**
	 * Parameters arrive in slot order 1 to 8, from the concrete constructor's casts of its slot
	 * array.
	 */
	protected ItemEmailMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlAdapterInboxWrapper, ImageView avatar, ImageView ivAdapterEmailsCheck, TextView sender, TextView time, TextView subject, TextView snippet, TextView tvResponseReminder) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rlAdapterInboxWrapper = rlAdapterInboxWrapper;
		this.avatar = avatar;
		this.ivAdapterEmailsCheck = ivAdapterEmailsCheck;
		this.sender = sender;
		this.time = time;
		this.subject = subject;
		this.snippet = snippet;
		this.tvResponseReminder = tvResponseReminder;
	}

	@NonNull
	public static ItemEmailMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Returns the binding for item_email_message; with attachToRoot false the parent only
		// supplies layout parameters.
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_email_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemEmailMessageBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemEmailMessageBinding bind(@NonNull View view) {
		// Casts the binding found for this view and layout, so the view must be an
		// item_email_message root.
		return (ItemEmailMessageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_email_message);
	}
}
