/*
 * Turns the finance main screen's inflated view tree into typed references and keeps a minimal
 * rebind state. The static id table fills slots 1 to 10, slot 0 is the drawer at the root, and the
 * private constructor casts all 11 into the superclass fields. With no included layout, no
 * variables and no observed fields, the flag word is only set by invalidateAll and cleared by
 * executeBindings.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class FragmentFinanceMainBindingImpl extends FragmentFinanceMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Without an included layout the include table is null, so mapBindings fills only the root
        // and the id slots.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.finance_main_pager goes to slot 5, which the constructor casts to
        // ViewPager2.
        sViewsWithIds.put(R.id.finance_main_appbar, 1);
        sViewsWithIds.put(R.id.finance_main_toolbar, 2);
        sViewsWithIds.put(R.id.finance_main_menu_btn, 3);
        sViewsWithIds.put(R.id.finance_main_toolbar_title, 4);
        sViewsWithIds.put(R.id.finance_main_pager, 5);
        sViewsWithIds.put(R.id.finance_main_bottom_nav, 6);
        sViewsWithIds.put(R.id.finance_main_nav_view, 7);
        sViewsWithIds.put(R.id.finance_main_title, 8);
        sViewsWithIds.put(R.id.finance_main_security_settings_nav, 9);
        sViewsWithIds.put(R.id.finance_main_ratings_nav, 10);
    }

    public FragmentFinanceMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFinanceMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, so onFieldChange below is never reached with a
        // real field.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (com.google.android.material.navigation.NavigationView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The drawer is the root and has no id entry, so it was found by tag; that tag is cleared
        // after mapping.
        this.financeMainDrawer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit is 0x1, the full-refresh bit.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every change reports that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass only clears the flags; there are no bound expressions to apply.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
