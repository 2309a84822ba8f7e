/*
 * Holds the premium walkthrough layout's close icon, animation pager and offer container as public
 * final fields, each set once by the subclass that locates them. Callers get an instance through
 * inflate, which builds the layout with the default binding component, or through bind, which
 * wraps an existing root view of the same layout. The one-argument inflate creates the layout
 * detached, with no parent.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.mobi.sportshub.R;

/**
 * Base for the premium walkthrough page.
 */
public abstract class FragmentIapWalkthroughPremiumBinding extends ViewDataBinding {
	@NonNull
	public final ImageView ivClose;
	@NonNull
	public final ViewPager2 animationsPager;
	@NonNull
	public final LinearLayout offerContainer;

	/**
	 * The three views arrive in the order the subclass pulls them from slots 1, 2 and 3.
	 */
	protected FragmentIapWalkthroughPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ViewPager2 animationsPager, LinearLayout offerContainer) {
		super(_bindingComponent, _root, _localFieldCount);
		this.ivClose = ivClose;
		this.animationsPager = animationsPager;
		this.offerContainer = offerContainer;
	}

	@NonNull
	public static FragmentIapWalkthroughPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_iap_walkthrough_premium, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentIapWalkthroughPremiumBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentIapWalkthroughPremiumBinding bind(@NonNull View view) {
		return (FragmentIapWalkthroughPremiumBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_iap_walkthrough_premium);
	}
}
