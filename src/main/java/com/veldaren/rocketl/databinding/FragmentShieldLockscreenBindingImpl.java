/*
 * Builds the lock screen binding from an inflated tree. mapBindings fills two slots: the root
 * FrameLayout at 0 and the view found by R.id.lockscreen_container at 1, and the constructor hands
 * slot 1 to the base class. Setting the dirty flag and calling requestRebind schedules
 * executeBindings, which only resets the flag because nothing in this binding is tied to data.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Holds no variables. The root is slot 0; the other views are found by id.
 */
public class FragmentShieldLockscreenBindingImpl extends FragmentShieldLockscreenBinding
{
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout mboundView0;
    /**
     * Set to -1 (all bits) in the constructor, then narrowed to 1 by invalidateAll; zero means
     * nothing is pending.
     */
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the one the private constructor casts to FrameLayout for lockscreenContainer.
        sViewsWithIds.put(R.id.lockscreen_container, 1);
    }
    
    public FragmentShieldLockscreenBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // Two slots: the root plus the single id entry.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, FragmentShieldLockscreenBindingImpl.sIncludes, FragmentShieldLockscreenBindingImpl.sViewsWithIds));
    }
    
    private FragmentShieldLockscreenBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (FrameLayout)array[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout)array[0];
        // Clears the root's own tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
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
        // Returns true for any id and stores nothing.
        return true;
    }
    
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag under the lock; no view is updated.
            this.mDirtyFlags = 0L;
        }
    }
    
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
