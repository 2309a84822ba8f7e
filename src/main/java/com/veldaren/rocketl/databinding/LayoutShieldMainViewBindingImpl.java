/*
 * Builds the shield main binding from an inflated root view. The public constructor asks
 * ViewDataBinding.mapBindings to collect 13 views into an array, and the private constructor casts
 * each slot to its declared type and passes them to LayoutShieldMainViewBinding. Slot 0 is the
 * root DrawerLayout, and slots 1 to 12 follow the ids registered in sViewsWithIds. The layout has
 * no bound variables, so mDirtyFlags only records that a first pass is pending, and
 * executeBindings clears it without changing any view.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class LayoutShieldMainViewBindingImpl extends LayoutShieldMainViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is reserved
        // for the root, so numbering starts at 1, and the highest slot, 12, fits an array of 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shield_main_topbar, 1);
        sViewsWithIds.put(R.id.shield_main_appbar, 2);
        sViewsWithIds.put(R.id.shield_main_toolbar, 3);
        sViewsWithIds.put(R.id.shield_main_menu_btn, 4);
        sViewsWithIds.put(R.id.shield_main_toolbar_title, 5);
        sViewsWithIds.put(R.id.shield_main_pager, 6);
        sViewsWithIds.put(R.id.shield_main_bottom_nav, 7);
        sViewsWithIds.put(R.id.nav_bar_bg, 8);
        sViewsWithIds.put(R.id.shield_main_nav_view, 9);
        sViewsWithIds.put(R.id.shield_main_title, 10);
        sViewsWithIds.put(R.id.shield_main_security_settings_nav, 11);
        sViewsWithIds.put(R.id.shield_main_ratings_nav, 12);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings run clears it.
     */
    private long mDirtyFlags = -1L;
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    public LayoutShieldMainViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must equal the highest slot in sViewsWithIds plus one; with a smaller
        // count, slot 12 would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    @SuppressWarnings("unchecked")
    private LayoutShieldMainViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull
            Object[] bindings) {
        // Passes 0 local fields because nothing observable is bound. The index used for each cast
        // must match the slot registered for that view; for example, bindings[8] is nav_bar_bg and
        // bindings[0] is the root drawer.
        super(bindingComponent, root, 0
            , (View) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[7]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageButton) bindings[4]
            , (com.google.android.material.navigation.NavigationView) bindings[9]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (View) bindings[1]
            );
        // Sets the root drawer's tag to null before setRootTag stores this binding on the root
        // view.
        this.shieldMainDrawer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flag rather than ORing it in, because 0x1 is the only bit this
                // layout uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing; no view in this layout reads a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock, so an invalidateAll running concurrently is
        // not lost. This layout binds no values, so no view is updated from them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
