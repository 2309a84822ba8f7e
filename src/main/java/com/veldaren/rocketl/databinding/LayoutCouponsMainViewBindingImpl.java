/*
 * Maps the two FrameLayouts of the coupons main layout, the root and a navigation fragment
 * container, into LayoutCouponsMainViewBinding. There are no layout variables, so invalidateAll
 * and executeBindings only set and clear a single dirty bit.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class LayoutCouponsMainViewBindingImpl extends LayoutCouponsMainViewBinding
{
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.frameLayout_nav_fragment_container, 1);
    }
    
    public LayoutCouponsMainViewBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // Two slots: the root and the container.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, LayoutCouponsMainViewBindingImpl.sIncludes, LayoutCouponsMainViewBindingImpl.sViewsWithIds));
    }
    
    private LayoutCouponsMainViewBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Both frames go to the base constructor in slot order, 0 then 1.
        super(bindingComponent, view, 0, (FrameLayout)array[0], (FrameLayout)array[1]);
        this.mDirtyFlags = -1L;
        this.frameLayoutCouponsMainContainer.setTag(null);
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
     * Clearing the flag is the whole pass; hasPendingBindings then returns false until
     * invalidateAll runs again.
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
