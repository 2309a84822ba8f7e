/*
 * Abstract holder for the stickers dialog layout. It exposes the divider, list and title views as
 * final fields set once by the subclass constructor, and offers static inflate methods that build
 * the concrete binding.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;

public abstract class FragmentDialogStickersBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView stickersTitle;
    /**
     * _localFieldCount goes to the base class unchanged; the three views arrive already resolved
     * by the subclass.
     */
    protected FragmentDialogStickersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, RecyclerView recyclerView, TextView stickersTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.stickersTitle = stickersTitle;
    }
    @NonNull
    public static FragmentDialogStickersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set through DataBindingUtil, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDialogStickersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; root may be null.
        return ViewDataBinding.<FragmentDialogStickersBinding>inflateInternal(inflater, R.layout.fragment_dialog_stickers, root, attachToRoot, component);
    }
}
