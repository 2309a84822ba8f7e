/*
 * Exposes the sports scores layout's status bar view as a final field and offers inflate and bind
 * entry points for R.layout.fragment_sports_scores. Every path uses the default binding component,
 * and the concrete subclass passes the view in through the protected constructor.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for the sports scores page.
 */
public abstract class FragmentSportsScoresBinding extends ViewDataBinding {

	/**
	 * Typed as a plain View, so any view class with id status_bar fits.
	 */
	@NonNull
	public final View statusBar;

	/**
	 * Stores the view handed over by a subclass.
	 */
	protected FragmentSportsScoresBinding(Object _bindingComponent, View _root, int _localFieldCount, View statusBar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.statusBar = statusBar;
	}

	@NonNull
	public static FragmentSportsScoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot false, root only supplies layout parameters.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sports_scores, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentSportsScoresBinding inflate(@NonNull LayoutInflater inflater) {
		// Null parent and false: the root is returned unattached.
		return inflate(inflater, null, false);
	}

	public static FragmentSportsScoresBinding bind(@NonNull View view) {
		// The cast holds only for views inflated from fragment_sports_scores.
		return (FragmentSportsScoresBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_sports_scores);
	}
}
