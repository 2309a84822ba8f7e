/*
 * Fills the security settings binding by mapping the layout's views into seven slots, and provides
 * the data binding hooks, none of which writes data to a view. Construction maps the views, ties
 * the binding to the root and calls invalidateAll, which marks a rebind as pending;
 * executeBindings later clears that mark.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Holds no variables. The root is slot 0; the other views are found by id.
 */
public class ActivityCustomizationSettingsBindingImpl extends ActivityCustomizationSettingsBinding
{
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        // Maps each view id to its slot; slots 1 to 6 follow the order of the base constructor's
        // view arguments.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.security_settings_toolbar, 1);
        sViewsWithIds.put(R.id.reset_pass_item, 2);
        sViewsWithIds.put(R.id.pass_recovery_item, 3);
        sViewsWithIds.put(R.id.security_question_text, 4);
        sViewsWithIds.put(R.id.hide_app_lock_item, 5);
        sViewsWithIds.put(R.id.hide_show_icon_text, 6);
    }
    
    public ActivityCustomizationSettingsBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        // Seven slots: the root in 0 and the six ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, ActivityCustomizationSettingsBindingImpl.sIncludes, ActivityCustomizationSettingsBindingImpl.sViewsWithIds));
    }
    
    private ActivityCustomizationSettingsBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0, (Toolbar)array[1], (LinearLayout)array[2], (LinearLayout)array[3], (TextView)array[4], (LinearLayout)array[5], (TextView)array[6]);
        // All bits are set, so the binding reads as pending until invalidateAll below leaves a
        // single bit.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout)array[0];
        // The root's tag is cleared, and setRootTag then ties this binding to the root view.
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
        // Only clears the pending mark, under the same lock that invalidateAll and
        // hasPendingBindings take.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed (the base got a count of 0), so no change ever asks for a rebind.
        return false;
    }
}
