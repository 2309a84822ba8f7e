/*
 * Exposes a TextView, an EditText and a RecyclerView as final fields, set once by the protected
 * constructor. Static helpers inflate the layout or bind an existing view through the default
 * DataBindingComponent. Because the fields are final and assigned before the object is returned, a
 * caller can use them as soon as inflate or bind returns. Setting up the RecyclerView, such as
 * giving it an adapter, is left to the caller.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;

/**
 * Base for the photo editor's text dialog: the text, its colour choices and done.
 */
public abstract class FragmentAddTextDialogBinding extends ViewDataBinding {

	@NonNull
	public final TextView doneTextview;
	@NonNull
	public final EditText editText;
	@NonNull
	public final RecyclerView recyclerview;

	protected FragmentAddTextDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView doneTextview, EditText editText, RecyclerView recyclerview) {
		super(_bindingComponent, _root, _localFieldCount);
		this.doneTextview = doneTextview;
		this.editText = editText;
		this.recyclerview = recyclerview;
	}

	@NonNull
	public static FragmentAddTextDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// When attachToRoot is true the inflated tree is also added to root.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_text_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentAddTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentAddTextDialogBinding bind(@NonNull View view) {
		return (FragmentAddTextDialogBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_add_text_dialog);
	}
}
