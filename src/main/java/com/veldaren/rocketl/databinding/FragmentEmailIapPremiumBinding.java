/*
 * Abstract holder for the email premium purchase layout. It exposes each id'd view as a public
 * final field, and the protected constructor stores each view it receives. The concrete subclass
 * resolves the views from the inflated tree and passes them in parameter order. The static inflate
 * methods create that subclass from R.layout.fragment_email_iap_premium.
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

public abstract class FragmentEmailIapPremiumBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRectangleIapContainer;
    @NonNull
    public final androidx.cardview.widget.CardView cvEmailIapPremiumIconWrapper;
    @NonNull
    public final androidx.cardview.widget.CardView cvEmailIapPremiumRectSpecial;
    @NonNull
    public final androidx.cardview.widget.CardView cvEmailIapPremiumRectSpecialSave;
    @NonNull
    public final androidx.cardview.widget.CardView cvEmailIapPremiumSquareNormal;
    @NonNull
    public final androidx.cardview.widget.CardView cvEmailIapPremiumSquareSpecial;
    @NonNull
    public final android.widget.FrameLayout flEmailIapPremiumRectNormal;
    @NonNull
    public final android.widget.ImageView ivAppIcon;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.LinearLayout llEmailIapPremiumRectSpecialSave;
    @NonNull
    public final android.widget.LinearLayout llFeatureList;
    @NonNull
    public final android.widget.LinearLayout llFeatureListSpecial;
    @NonNull
    public final android.widget.LinearLayout llPaymentDisclaimerWrapper;
    @NonNull
    public final android.widget.LinearLayout llSquareIapContainer;
    /**
     * Named root but separate from the inflate parameter root: this field is the layout's top
     * ConstraintLayout, slot 0 in the concrete binding, while the inflate parameter is the
     * optional parent.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.TextView tvEmailIapPremiumRectNormalCost;
    @NonNull
    public final android.widget.TextView tvEmailIapPremiumRectSave;
    @NonNull
    public final android.widget.TextView tvEmailIapPremiumRectSpecialCost;
    @NonNull
    public final android.widget.TextView tvEmailIapPremiumRectSpecialOldCost;
    @NonNull
    public final android.widget.TextView tvEmailIapPremiumSquareNormalCost;
    @NonNull
    public final android.widget.TextView tvEmailIapPremiumSquareSpecialCost;
    @NonNull
    public final android.widget.TextView tvFeature1;
    @NonNull
    public final android.widget.TextView tvFeature2;
    @NonNull
    public final android.widget.TextView tvFeature3;
    @NonNull
    public final android.widget.TextView tvFeature4;
    @NonNull
    public final android.widget.TextView tvIapTitle;
    @NonNull
    public final android.widget.TextView tvPaymentDisclaimer;
    /**
     * Arguments are positional, in the same alphabetical order as the fields rather than layout
     * order. A subclass must pass views in exactly this sequence, because swapping two arguments
     * of the same type would still compile but bind the wrong view.
     */
    protected FragmentEmailIapPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clRectangleIapContainer, androidx.cardview.widget.CardView cvEmailIapPremiumIconWrapper, androidx.cardview.widget.CardView cvEmailIapPremiumRectSpecial
        , androidx.cardview.widget.CardView cvEmailIapPremiumRectSpecialSave, androidx.cardview.widget.CardView cvEmailIapPremiumSquareNormal, androidx.cardview.widget.CardView cvEmailIapPremiumSquareSpecial
        , android.widget.FrameLayout flEmailIapPremiumRectNormal, android.widget.ImageView ivAppIcon, android.widget.ImageView ivClose
        , android.widget.LinearLayout llEmailIapPremiumRectSpecialSave, android.widget.LinearLayout llFeatureList, android.widget.LinearLayout llFeatureListSpecial
        , android.widget.LinearLayout llPaymentDisclaimerWrapper, android.widget.LinearLayout llSquareIapContainer, androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.TextView tvEmailIapPremiumRectNormalCost, android.widget.TextView tvEmailIapPremiumRectSave, android.widget.TextView tvEmailIapPremiumRectSpecialCost
        , android.widget.TextView tvEmailIapPremiumRectSpecialOldCost, android.widget.TextView tvEmailIapPremiumSquareNormalCost, android.widget.TextView tvEmailIapPremiumSquareSpecialCost
        , android.widget.TextView tvFeature1, android.widget.TextView tvFeature2, android.widget.TextView tvFeature3
        , android.widget.TextView tvFeature4, android.widget.TextView tvIapTitle, android.widget.TextView tvPaymentDisclaimer
        ) {
        // Java requires the base constructor to run first; _localFieldCount sizes the base class's
        // table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.clRectangleIapContainer = clRectangleIapContainer;
        this.cvEmailIapPremiumIconWrapper = cvEmailIapPremiumIconWrapper;
        this.cvEmailIapPremiumRectSpecial = cvEmailIapPremiumRectSpecial;
        this.cvEmailIapPremiumRectSpecialSave = cvEmailIapPremiumRectSpecialSave;
        this.cvEmailIapPremiumSquareNormal = cvEmailIapPremiumSquareNormal;
        this.cvEmailIapPremiumSquareSpecial = cvEmailIapPremiumSquareSpecial;
        this.flEmailIapPremiumRectNormal = flEmailIapPremiumRectNormal;
        this.ivAppIcon = ivAppIcon;
        this.ivClose = ivClose;
        this.llEmailIapPremiumRectSpecialSave = llEmailIapPremiumRectSpecialSave;
        this.llFeatureList = llFeatureList;
        this.llFeatureListSpecial = llFeatureListSpecial;
        this.llPaymentDisclaimerWrapper = llPaymentDisclaimerWrapper;
        this.llSquareIapContainer = llSquareIapContainer;
        // The right-hand side is the constructor parameter, which hides the field of the same
        // name.
        this.root = root;
        this.tvEmailIapPremiumRectNormalCost = tvEmailIapPremiumRectNormalCost;
        this.tvEmailIapPremiumRectSave = tvEmailIapPremiumRectSave;
        this.tvEmailIapPremiumRectSpecialCost = tvEmailIapPremiumRectSpecialCost;
        this.tvEmailIapPremiumRectSpecialOldCost = tvEmailIapPremiumRectSpecialOldCost;
        this.tvEmailIapPremiumSquareNormalCost = tvEmailIapPremiumSquareNormalCost;
        this.tvEmailIapPremiumSquareSpecialCost = tvEmailIapPremiumSquareSpecialCost;
        this.tvFeature1 = tvFeature1;
        this.tvFeature2 = tvFeature2;
        this.tvFeature3 = tvFeature3;
        this.tvFeature4 = tvFeature4;
        this.tvIapTitle = tvIapTitle;
        this.tvPaymentDisclaimer = tvPaymentDisclaimer;
    }
    /**
     * Here root is the parent ViewGroup and may be null; with attachToRoot false the view comes
     * back unattached.
     */
    @NonNull
    public static FragmentEmailIapPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEmailIapPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the layout under the given parent and returns the binding made
        // for it, typed by the type argument.
        return ViewDataBinding.<FragmentEmailIapPremiumBinding>inflateInternal(inflater, R.layout.fragment_email_iap_premium, root, attachToRoot, component);
    }
}
