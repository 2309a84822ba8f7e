/*
 * Exposes an ImageView, a TextView and a RecyclerView as final fields. The protected constructor
 * fills each one once from views the subclass located. Static helpers create the binding by
 * inflation or by binding an existing view, always with the default DataBindingComponent. None of
 * the fields are observed, so showing or hiding views and filling the list are the caller's work.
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

import com.mobi.sportshub.R;

/**
 * Base for the blocked senders list in the email settings.
 */
public abstract class FragmentBlockedEmailDetailBinding extends ViewDataBinding {

	@NonNull
	public final ImageView ivBackBtn;
	@NonNull
	public final TextView tvBlockedEmailNoEmail;
	@NonNull
	public final RecyclerView rvBlockedEmailDetail;

	protected FragmentBlockedEmailDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBackBtn, TextView tvBlockedEmailNoEmail, RecyclerView rvBlockedEmailDetail) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivBackBtn = ivBackBtn;
		this.tvBlockedEmailNoEmail = tvBlockedEmailNoEmail;
		this.rvBlockedEmailDetail = rvBlockedEmailDetail;
	}

	@NonNull
	public static FragmentBlockedEmailDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_blocked_email_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentBlockedEmailDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentBlockedEmailDetailBinding bind(@NonNull View view) {
		// The cast requires the view to be the root of this layout.
		return (FragmentBlockedEmailDetailBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_blocked_email_detail);
	}
}
