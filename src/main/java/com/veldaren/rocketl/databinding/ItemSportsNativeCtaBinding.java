/*
 * Exposes the views of the item_sports_native_cta layout, plus a bindable AdUnit variable. The
 * views are a root card, an image area with a progress bar and overlay label, a headline, body
 * text, a display link, a date, a separator and a button. bind wraps a view already inflated from
 * that layout. setAdUnit is abstract and is implemented by the concrete binding.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.AdUnit;

public abstract class ItemSportsNativeCtaBinding extends ViewDataBinding
{
    public final TextView adOverlay;
    @Bindable
    protected AdUnit mAdUnit;
    public final ImageView imageViewUrl;
    public final FrameLayout imageViewUrlContainer;
    /**
     * A ConstraintLayout Group, which applies visibility to all the views it references at once.
     */
    public final Group mainContentGroup;
    public final ProgressBar progressBar;
    public final CardView rootCard;
    public final Button seeItBtn;
    public final ConstraintLayout textContainer;
    /**
     * A Guideline is an invisible anchor that the layout uses to position views; it shows nothing
     * itself.
     */
    public final Guideline textGuideline;
    public final TextView textViewBody;
    public final TextView textViewDate;
    public final TextView textViewDisplayUrl;
    public final TextView textViewHeadline;
    public final View viewSeparator;
    
    protected ItemSportsNativeCtaBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView adOverlay, final ImageView imageViewUrl, final FrameLayout imageViewUrlContainer, final Group mainContentGroup, final ProgressBar progressBar, final CardView rootCard, final Button seeItBtn, final ConstraintLayout textContainer, final Guideline textGuideline, final TextView textViewBody, final TextView textViewDate, final TextView textViewDisplayUrl, final TextView textViewHeadline, final View viewSeparator) {
        super(bindingComponent, view, localFieldCount);
        this.adOverlay = adOverlay;
        this.imageViewUrl = imageViewUrl;
        this.imageViewUrlContainer = imageViewUrlContainer;
        this.mainContentGroup = mainContentGroup;
        this.progressBar = progressBar;
        this.rootCard = rootCard;
        this.seeItBtn = seeItBtn;
        this.textContainer = textContainer;
        this.textGuideline = textGuideline;
        this.textViewBody = textViewBody;
        this.textViewDate = textViewDate;
        this.textViewDisplayUrl = textViewDisplayUrl;
        this.textViewHeadline = textViewHeadline;
        this.viewSeparator = viewSeparator;
    }
    
    /**
     * Uses the app-wide default binding component.
     */
    public static ItemSportsNativeCtaBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * The cast fails if ViewDataBinding.bind returns a binding of another type, so the view must
     * come from item_sports_native_cta.
     */
    @Deprecated
    public static ItemSportsNativeCtaBinding bind(final View view, final Object bindingComponent) {
        return (ItemSportsNativeCtaBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_sports_native_cta);
    }
    
    /**
     * Abstract, so the concrete binding decides how the unit is stored.
     */
    public abstract void setAdUnit(final AdUnit adUnit);
}
