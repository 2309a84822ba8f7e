/*
 * Holds the email detail screen's views and an inbox view model for the layout, and offers ways to
 * inflate or bind that layout. A subclass fixes the views at construction. The view model comes in
 * through the abstract setter, which the subclass implements to store it and notify observers.
 */
package com.veldaren.rocketl.databinding;

import androidx.databinding.Bindable;
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for the email detail screen: sender, message body, attachments and the action icons.
 */
public abstract class ActivityEmailDetailBinding extends ViewDataBinding {

	@NonNull
	public final ImageView ivBackBtn;
	@NonNull
	public final TextView tvFromText;
	@NonNull
	public final ImageView ivUnreadBtn;
	@NonNull
	public final ImageView ivSetReminder;
	@NonNull
	public final ImageView ivBlock;
	@NonNull
	public final ImageView ivReplyBtn;
	@NonNull
	public final LinearLayout llEmailDetailAttachmentsContainer;
	@NonNull
	public final WebView messageWebView;

	/**
	 * Stays null until setViewmodel is called; getViewmodel returns it unchanged.
	 */
	@Bindable
	protected InboxViewModel mViewmodel;

	public abstract void setViewmodel(@Nullable InboxViewModel viewmodel);

	@Nullable
	public InboxViewModel getViewmodel() {
		return mViewmodel;
	}

	/**
	 * The subclass passes the views found in the layout, in this order, along with what
	 * ViewDataBinding needs.
	 */
	protected ActivityEmailDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBackBtn, TextView tvFromText, ImageView ivUnreadBtn, ImageView ivSetReminder, ImageView ivBlock, ImageView ivReplyBtn, LinearLayout llEmailDetailAttachmentsContainer, WebView messageWebView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivBackBtn = ivBackBtn;
		this.tvFromText = tvFromText;
		this.ivUnreadBtn = ivUnreadBtn;
		this.ivSetReminder = ivSetReminder;
		this.ivBlock = ivBlock;
		this.ivReplyBtn = ivReplyBtn;
		this.llEmailDetailAttachmentsContainer = llEmailDetailAttachmentsContainer;
		this.messageWebView = messageWebView;
	}

	@NonNull
	public static ActivityEmailDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.activity_email_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityEmailDetailBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, leaving the result detached.
		return inflate(inflater, null, false);
	}

	/**
	 * Wraps a view already inflated from activity_email_detail instead of inflating a new one.
	 */
	public static ActivityEmailDetailBinding bind(@NonNull View view) {
		return (ActivityEmailDetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_email_detail);
	}
}
