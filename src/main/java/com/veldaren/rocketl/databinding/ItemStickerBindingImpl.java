/*
 * Locates the two views of item_sticker. The image goes to ItemStickerBinding as sticker. The root
 * ConstraintLayout has no field in the base class, so this class keeps it as stickerRoot. No
 * variables are bound, and the single dirty bit only records that a pass is due.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class ItemStickerBindingImpl extends ItemStickerBinding
{
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Slot 0 of the mapped array, held here because the base class exposes only the sticker image.
     */
    private final ConstraintLayout stickerRoot;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.sticker, 1);
    }
    
    public ItemStickerBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // Two slots: the root and the sticker found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, ItemStickerBindingImpl.sIncludes, ItemStickerBindingImpl.sViewsWithIds));
    }
    
    private ItemStickerBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (ImageView)array[1]);
        this.mDirtyFlags = -1L;
        this.stickerRoot = (ConstraintLayout)array[0];
        // Resets the root's tag now that mapBindings has placed it in the array.
        this.stickerRoot.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
    
    /**
     * There is nothing to write to views; clearing the flag makes hasPendingBindings return false.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
