/*
 * Exposes the six views of one launcher tip layout as final fields filled once by the subclass:
 * the Lottie animation, the tip icon, the title and description texts, and the premium card with
 * its label. The static inflate and bind methods are the ways to get an instance. inflate creates
 * the layout through the default binding component, optionally under a parent, and bind wraps an
 * already inflated root of that same layout.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

import com.mobi.sportshub.R;

/**
 * Base for one launcher tip page: its animation, icon, texts and the premium card.
 */
public abstract class FragmentLauncherTipItemBinding extends ViewDataBinding {

	@NonNull
	public final LottieAnimationView lottieAnimationView;
	@NonNull
	public final ImageView ivTipIcon;
	@NonNull
	public final TextView tvTipTitle;
	@NonNull
	public final TextView tvTipDescription;
	@NonNull
	public final CardView cvTipPremium;
	@NonNull
	public final TextView tvTipPremium;

	/**
	 * Arguments follow the slot order 1 to 6 used by the concrete subclass, so reordering either
	 * side would cast a view to the wrong type.
	 */
	protected FragmentLauncherTipItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView lottieAnimationView, ImageView ivTipIcon, TextView tvTipTitle, TextView tvTipDescription, CardView cvTipPremium, TextView tvTipPremium) {
		super(_bindingComponent, _root, _localFieldCount);
		this.lottieAnimationView = lottieAnimationView;
		this.ivTipIcon = ivTipIcon;
		this.tvTipTitle = tvTipTitle;
		this.tvTipDescription = tvTipDescription;
		this.cvTipPremium = cvTipPremium;
		this.tvTipPremium = tvTipPremium;
	}

	@NonNull
	public static FragmentLauncherTipItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_launcher_tip_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentLauncherTipItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentLauncherTipItemBinding bind(@NonNull View view) {
		return (FragmentLauncherTipItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_launcher_tip_item);
	}
}
