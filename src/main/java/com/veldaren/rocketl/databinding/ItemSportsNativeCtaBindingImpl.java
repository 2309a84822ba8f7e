/*
 * Maps the 14 views of item_sports_native_cta into ItemSportsNativeCtaBinding and accepts the
 * AdUnit layout variable through setVariable. The dirty flag only records that a pass is due.
 * executeBindings writes nothing to the views and just clears that flag.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.AdUnit;

public class ItemSportsNativeCtaBindingImpl extends ItemSportsNativeCtaBinding
{
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.mainContentGroup, 1);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.progressBar, 2);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.imageViewUrlContainer, 3);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.imageViewUrl, 4);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.adOverlay, 5);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.textContainer, 6);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.textViewHeadline, 7);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.textGuideline, 8);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.textViewBody, 9);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.textViewDisplayUrl, 10);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.viewSeparator, 11);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.textViewDate, 12);
        ItemSportsNativeCtaBindingImpl.sViewsWithIds.put(R.id.seeItBtn, 13);
    }
    
    public ItemSportsNativeCtaBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // Fourteen slots: the root plus the thirteen ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, ItemSportsNativeCtaBindingImpl.sIncludes, ItemSportsNativeCtaBindingImpl.sViewsWithIds));
    }
    
    private ItemSportsNativeCtaBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the base constructor's order: for example the overlay label from slot 5
        // comes first, and the button from slot 13 comes seventh.
        super(bindingComponent, view, 0, (TextView)array[5], (ImageView)array[4], (FrameLayout)array[3], (Group)array[1], (ProgressBar)array[2], (CardView)array[0], (Button)array[13], (ConstraintLayout)array[6], (Guideline)array[8], (TextView)array[9], (TextView)array[12], (TextView)array[10], (TextView)array[7], (View)array[11]);
        this.mDirtyFlags = -1L;
        // Resets the root card's tag now that mapBindings has placed it in slot 0.
        this.rootCard.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 marks a full refresh in this class.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    /**
     * Only id 7 is recognised; any other id returns false and leaves mAdUnit as it was. A null
     * value still reaches setAdUnit.
     */
    public boolean setVariable(final int variableId, final Object adUnit) {
        final boolean handled = true;
        boolean result;
        if (7 == variableId) {
            this.setAdUnit((AdUnit)adUnit);
            result = handled;
        }
        else {
            result = false;
        }
        return result;
    }
    
    public void setAdUnit(final AdUnit mAdUnit) {
        this.mAdUnit = mAdUnit;
    }
    
    /**
     * Clears pending work; this pass updates no view from mAdUnit.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    /**
     * The field count is 0, so no field change is ever observed.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
