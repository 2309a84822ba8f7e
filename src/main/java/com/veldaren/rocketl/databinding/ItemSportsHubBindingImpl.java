/*
 * Locates the nine views of item_sports_hub once and hands them to ItemSportsHubBinding. No
 * variables are bound, so the dirty flag only records that a pass is due, and executeBindings
 * simply clears it.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.share.widget.ShareButton;
import com.mobi.sportshub.R;

public class ItemSportsHubBindingImpl extends ItemSportsHubBinding
{
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.image_view, 1);
        ItemSportsHubBindingImpl.sViewsWithIds.put(R.id.content_url_layout, 2);
        ItemSportsHubBindingImpl.sViewsWithIds.put(R.id.display_url_image_view, 3);
        ItemSportsHubBindingImpl.sViewsWithIds.put(R.id.display_url_text_view, 4);
        ItemSportsHubBindingImpl.sViewsWithIds.put(R.id.title_text_view, 5);
        ItemSportsHubBindingImpl.sViewsWithIds.put(R.id.description_title_tv, 6);
        ItemSportsHubBindingImpl.sViewsWithIds.put(R.id.share_layout, 7);
        ItemSportsHubBindingImpl.sViewsWithIds.put(R.id.fb_share_btn, 8);
    }
    
    public ItemSportsHubBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, ItemSportsHubBindingImpl.sIncludes, ItemSportsHubBindingImpl.sViewsWithIds));
    }
    
    private ItemSportsHubBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the base constructor's order, not slot order; for example the
        // description text comes from slot 6, and the share button from slot 8 comes sixth.
        super(bindingComponent, view, 0, (CardView)array[0], (LinearLayout)array[2], (TextView)array[6], (ImageView)array[3], (TextView)array[4], (ShareButton)array[8], (ImageView)array[1], (LinearLayout)array[7], (TextView)array[5]);
        // Overwritten by invalidateAll, which leaves the single bit 1.
        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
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
     * There is nothing to copy into views; clearing the flags makes hasPendingBindings return
     * false until invalidateAll runs again.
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
