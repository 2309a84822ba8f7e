package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * View holder for item_sticker that exposes only the sticker image.
 */
public abstract class ItemStickerBinding extends ViewDataBinding
{
    public final ImageView sticker;
    
    protected ItemStickerBinding(final Object o, final View view, final int n, final ImageView sticker) {
        super(o, view, n);
        this.sticker = sticker;
    }
    
    /**
     * Inflates item_sticker with the default component. b is the attachToParent flag given to the
     * inflater.
     */
    public static ItemStickerBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static ItemStickerBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        return (ItemStickerBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_sticker, viewGroup, b, o);
    }
}
