/*
 * Exposes the photo editing layout's editor view and its five image buttons as final fields.
 * Instances come either from inflating R.layout.fragment_photo_editing or from binding a view
 * already inflated from it. Both inflate overloads end in inflateInternal with the default binding
 * component, so the concrete subclass registered for that layout supplies the view references
 * through the protected constructor.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import com.mobi.sportshub.R;

/**
 * Base for the photo editing page: the editor and its action buttons.
 */
public abstract class FragmentPhotoEditingBinding extends ViewDataBinding {

	/**
	 * Each view field is assigned once in the constructor and never reassigned, so a reference
	 * stays valid for the life of the binding.
	 */
	@NonNull
	public final PhotoEditorView photoEditor;
	@NonNull
	public final ImageView closeBtn;
	@NonNull
	public final ImageView textBtn;
	@NonNull
	public final ImageView stickersBtn;
	@NonNull
	public final ImageView saveBtn;
	@NonNull
	public final ImageView shareBtn;

	/**
	 * Stores the view references passed in by a subclass, in the same order as the fields.
	 */
	protected FragmentPhotoEditingBinding(Object _bindingComponent, View _root, int _localFieldCount, PhotoEditorView photoEditor, ImageView closeBtn, ImageView textBtn, ImageView stickersBtn, ImageView saveBtn, ImageView shareBtn) {
		super(_bindingComponent, _root, _localFieldCount);
		this.photoEditor = photoEditor;
		this.closeBtn = closeBtn;
		this.textBtn = textBtn;
		this.stickersBtn = stickersBtn;
		this.saveBtn = saveBtn;
		this.shareBtn = shareBtn;
	}

	/**
	 * With attachToRoot true the inflated views are added to root; with false, root only supplies
	 * layout parameters.
	 */
	@NonNull
	public static FragmentPhotoEditingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_editing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Passes a null parent and false, so the returned root is not attached to any view group.
	 */
	@NonNull
	public static FragmentPhotoEditingBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The cast holds only when the view was inflated from fragment_photo_editing.
	 */
	public static FragmentPhotoEditingBinding bind(@NonNull View view) {
		return (FragmentPhotoEditingBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_photo_editing);
	}
}
