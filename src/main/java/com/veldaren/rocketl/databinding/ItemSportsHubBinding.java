/*
 * Holds typed references to the views of the item_sports_hub layout: a card with an image, a
 * content link area with an icon and text, a title, a description, and a share area with a
 * Facebook share button. The static bind methods wrap a view that has already been inflated from
 * that layout. The class is abstract and has no layout variables.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.share.widget.ShareButton;
import com.mobi.sportshub.R;

public abstract class ItemSportsHubBinding extends ViewDataBinding
{
    public final CardView cardView;
    public final LinearLayout contentUrlLayout;
    public final TextView descriptionTitleTv;
    public final ImageView displayUrlImageView;
    public final TextView displayUrlTextView;
    public final ShareButton fbShareBtn;
    public final ImageView imageView;
    public final LinearLayout shareLayout;
    public final TextView titleTextView;
    
    protected ItemSportsHubBinding(final Object bindingComponent, final View view, final int localFieldCount, final CardView cardView, final LinearLayout contentUrlLayout, final TextView descriptionTitleTv, final ImageView displayUrlImageView, final TextView displayUrlTextView, final ShareButton fbShareBtn, final ImageView imageView, final LinearLayout shareLayout, final TextView titleTextView) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        this.contentUrlLayout = contentUrlLayout;
        this.descriptionTitleTv = descriptionTitleTv;
        this.displayUrlImageView = displayUrlImageView;
        this.displayUrlTextView = displayUrlTextView;
        this.fbShareBtn = fbShareBtn;
        this.imageView = imageView;
        this.shareLayout = shareLayout;
        this.titleTextView = titleTextView;
    }
    
    /**
     * Uses the app-wide default binding component.
     */
    public static ItemSportsHubBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * The cast fails if ViewDataBinding.bind returns a binding of another type, so the view must
     * come from item_sports_hub.
     */
    @Deprecated
    public static ItemSportsHubBinding bind(final View view, final Object bindingComponent) {
        return (ItemSportsHubBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_sports_hub);
    }
}
