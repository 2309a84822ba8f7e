/*
 * Exposes one FrameLayout as a final field and offers static helpers that get a binding either by
 * inflating the layout or by binding a view that is already inflated. Both helpers pass the
 * default DataBindingComponent. The concrete subclass fills the field through the protected
 * constructor.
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
 * Base for the video player screen, the viewport the player draws into.
 */
public abstract class ActivityVerizonVideoPlayerBinding extends ViewDataBinding {

	@NonNull
	public final FrameLayout verizonPlayerView;

	protected ActivityVerizonVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout verizonPlayerView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.verizonPlayerView = verizonPlayerView;
	}

	@NonNull
	public static ActivityVerizonVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.activity_verizon_video_player, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityVerizonVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
		// A null parent with attachToRoot false gives a detached view tree, so the root's XML
		// layout parameters are not kept.
		return inflate(inflater, null, false);
	}

	public static ActivityVerizonVideoPlayerBinding bind(@NonNull View view) {
		return (ActivityVerizonVideoPlayerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_verizon_video_player);
	}
}
