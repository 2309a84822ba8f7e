/*
 * Wraps the item_sticker layout, whose only exposed view is the sticker image. inflate builds the
 * layout with a LayoutInflater and returns it as this binding.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public abstract class ItemStickerBinding extends ViewDataBinding
{
    public final ImageView sticker;
    
    protected ItemStickerBinding(final Object bindingComponent, final View view, final int localFieldCount, final ImageView sticker) {
        super(bindingComponent, view, localFieldCount);
        this.sticker = sticker;
    }
    
    /**
     * Uses the default binding component; attachToRoot decides whether the new view is added to
     * viewGroup.
     */
    public static ItemStickerBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * The cast fails if the inflated binding is of another type.
     */
    @Deprecated
    public static ItemStickerBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToRoot, final Object bindingComponent) {
        return (ItemStickerBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_sticker, viewGroup, attachToRoot, bindingComponent);
    }
}
