/*
 * Abstract binding for the blocked sender row: it keeps the sender text view and the delete icon
 * and has no bindable variables, so rows are filled by setting these views directly. inflate and
 * bind pass the layout resource to ViewDataBinding, which returns the concrete subclass.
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

import com.mobi.sportshub.R;

/**
 * Base for one blocked sender row.
 */
public abstract class ItemBlockedSenderBinding extends ViewDataBinding {

	@NonNull
	public final TextView tvItemBlockedSender;
	@NonNull
	public final ImageView icDelete;

	protected ItemBlockedSenderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvItemBlockedSender, ImageView icDelete) {
		super(_bindingComponent, _root, _localFieldCount);
		this.tvItemBlockedSender = tvItemBlockedSender;
		this.icDelete = icDelete;
	}

	@NonNull
	public static ItemBlockedSenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Same as the one-argument inflate when root is null and attachToRoot is false; passing a
		// root and true adds the row to that parent.
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_blocked_sender, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemBlockedSenderBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemBlockedSenderBinding bind(@NonNull View view) {
		return (ItemBlockedSenderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_blocked_sender);
	}
}
