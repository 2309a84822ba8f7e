/*
 * Exposes the two frame containers of the coupons main layout. One frame is the main container and
 * the other holds navigation fragments. The views are final public fields set through the
 * protected constructor. The static inflate methods use inflateInternal with
 * layout_coupons_main_view and the default binding component, and bind wraps an existing view of
 * that layout.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for the coupons panel: a frame holding the coupon navigation's fragments.
 */
public abstract class LayoutCouponsMainViewBinding extends ViewDataBinding {

	@NonNull
	public final FrameLayout frameLayoutCouponsMainContainer;
	@NonNull
	public final FrameLayout frameLayoutNavFragmentContainer;

	/**
	 * The subclass supplies both frames already cast; _localFieldCount counts the observable
	 * fields it tracks.
	 */
	protected LayoutCouponsMainViewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayoutCouponsMainContainer, FrameLayout frameLayoutNavFragmentContainer) {
		super(_bindingComponent, _root, _localFieldCount);
		this.frameLayoutCouponsMainContainer = frameLayoutCouponsMainContainer;
		this.frameLayoutNavFragmentContainer = frameLayoutNavFragmentContainer;
	}

	@NonNull
	public static LayoutCouponsMainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true, the inflated view is added to root as well as returned through
		// the binding.
		return ViewDataBinding.inflateInternal(inflater, R.layout.layout_coupons_main_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutCouponsMainViewBinding inflate(@NonNull LayoutInflater inflater) {
		// Null parent and false give a detached view that the caller places itself.
		return inflate(inflater, null, false);
	}

	public static LayoutCouponsMainViewBinding bind(@NonNull View view) {
		// The cast relies on the default component mapping layout_coupons_main_view to this
		// binding type.
		return (LayoutCouponsMainViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_coupons_main_view);
	}
}
