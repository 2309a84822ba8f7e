/*
 * Builds the sports main binding. mapBindings collects five views from the root: slot 0 is the
 * root ConstraintLayout, and slots 1 to 4 are the status bar, pager, bottom navigation and
 * soft-key views. The four named views go to LayoutSportsMainViewBinding. The root is kept
 * privately as mboundView0 because the parent class has no field for it. With no variables, the
 * dirty flag only tracks the first pending pass.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class LayoutSportsMainViewBindingImpl extends LayoutSportsMainViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is taken by the root, so ids start at 1. The highest slot, 4, must stay below the
        // array size of 5 passed to mapBindings.
        sViewsWithIds.put(R.id.status_bar, 1);
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.bottom_nav, 3);
        sViewsWithIds.put(R.id.bottom_soft_keys, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits start set, so hasPendingBindings is true until the first executeBindings call.
     */
    private long mDirtyFlags = -1L;
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    public LayoutSportsMainViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers the root at slot 0 plus the four id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    @SuppressWarnings("unchecked")
    private LayoutSportsMainViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull
            Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; the bottom navigation is
        // slot 3 but comes first.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (View) bindings[4]
            , (View) bindings[1]
            , (com.veldaren.rocketl.customcontent.productivity.email.utils.BlockableViewPager) bindings[2]
            );
        // The root ConstraintLayout has no public field, so this class keeps it. The cast succeeds
        // only if the layout's root is of that type.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Sets the root's tag to null before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit and stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Swaps the flags out under the lock; this layout binds no values, so no view changes
        // here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
