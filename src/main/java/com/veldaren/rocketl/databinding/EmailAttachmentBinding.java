/*
 * Exposes a CardView and two TextViews as final fields, plus static helpers that produce a binding
 * from a LayoutInflater or from an existing view. Only the protected constructor sets the fields,
 * and the generated subclass calls it after locating each view, so callers read the views
 * directly. Both helpers go through the default DataBindingComponent.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for one attachment card in the email detail.
 */
public abstract class EmailAttachmentBinding extends ViewDataBinding {

	@NonNull
	public final CardView cvEmailAttachment;
	@NonNull
	public final TextView tvEmailAttachmentType;
	@NonNull
	public final TextView tvEmailAttachmentFilename;

	protected EmailAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cvEmailAttachment, TextView tvEmailAttachmentType, TextView tvEmailAttachmentFilename) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cvEmailAttachment = cvEmailAttachment;
		this.tvEmailAttachmentType = tvEmailAttachmentType;
		this.tvEmailAttachmentFilename = tvEmailAttachmentFilename;
	}

	@NonNull
	public static EmailAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Inflates and binds in one step, so the returned object already holds the three views.
		return ViewDataBinding.inflateInternal(inflater, R.layout.email_attachment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static EmailAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static EmailAttachmentBinding bind(@NonNull View view) {
		// The result of ViewDataBinding.bind is cast to this type, so the view passed in has to be
		// the root of this layout.
		return (EmailAttachmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.email_attachment);
	}
}
