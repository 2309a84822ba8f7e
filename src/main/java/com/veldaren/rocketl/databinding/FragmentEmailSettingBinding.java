/*
 * Abstract holder for the email settings layout. It exposes the layout's id'd views, including a
 * radio group with two radio buttons, as final fields set once by the protected constructor. Its
 * inflate methods take no parent, so the view is always inflated unattached.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.mobi.sportshub.R;

public abstract class FragmentEmailSettingBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Toolbar composerToolbar;
    @NonNull
    public final RadioGroup formateRatio;
    @NonNull
    public final ImageView icBlock;
    @NonNull
    public final ImageView icTime;
    @NonNull
    public final ImageView ivBackBtn;
    @NonNull
    public final ImageView ivEmailSetting;
    @NonNull
    public final RadioButton radia12;
    @NonNull
    public final RadioButton radia24;
    @NonNull
    public final ConstraintLayout rlActivityEmailComposerTbWrapper;
    @NonNull
    public final TextView tv12or24Setting;
    @NonNull
    public final TextView tvEditBlockEmailAccount;
    /**
     * Parameters are positional in alphabetical field order. A subclass must match this order
     * exactly because several share a type: four ImageViews, two RadioButtons and two TextViews.
     */
    protected FragmentEmailSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appbar, Toolbar composerToolbar, RadioGroup formateRatio
        , ImageView icBlock, ImageView icTime, ImageView ivBackBtn
        , ImageView ivEmailSetting, RadioButton radia12, RadioButton radia24
        , ConstraintLayout rlActivityEmailComposerTbWrapper, TextView tv12or24Setting, TextView tvEditBlockEmailAccount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.composerToolbar = composerToolbar;
        this.formateRatio = formateRatio;
        this.icBlock = icBlock;
        this.icTime = icTime;
        this.ivBackBtn = ivBackBtn;
        this.ivEmailSetting = ivEmailSetting;
        this.radia12 = radia12;
        this.radia24 = radia24;
        this.rlActivityEmailComposerTbWrapper = rlActivityEmailComposerTbWrapper;
        this.tv12or24Setting = tv12or24Setting;
        this.tvEditBlockEmailAccount = tvEditBlockEmailAccount;
    }
    @NonNull
    public static FragmentEmailSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEmailSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means no parent layout params are applied and the
        // caller must attach the returned view itself.
        return ViewDataBinding.<FragmentEmailSettingBinding>inflateInternal(inflater, R.layout.fragment_email_setting, null, false, component);
    }
}
