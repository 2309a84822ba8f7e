/*
 * Builds the search box binding from its root view. mapBindings gathers five views, with slot 0
 * the root RelativeLayout and slots 1 to 4 the ids listed in sViewsWithIds, and the private
 * constructor casts them for LayoutSportsFeedQsbBinding. No variables or observable fields exist,
 * so the dirty flag only records a pending first pass, which executeBindings clears.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class LayoutSportsFeedQsbBindingImpl extends LayoutSportsFeedQsbBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids use slots 1 to 4 and leave slot 0 for the root; the count of 5 passed to mapBindings
        // covers slots 0 through 4.
        sViewsWithIds.put(R.id.qsbContainer, 1);
        sViewsWithIds.put(R.id.qsbAutoCompleteTextView, 2);
        sViewsWithIds.put(R.id.qsbSearchButton, 3);
        sViewsWithIds.put(R.id.qsbMicButton, 4);
    }

    /**
     * Begins with all bits set, so a rebind counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    public LayoutSportsFeedQsbBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must stay one above the highest registered slot, or qsbMicButton at slot 4
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    @SuppressWarnings("unchecked")
    private LayoutSportsFeedQsbBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull
            Object[] bindings) {
        // bindings[0] goes to relativeLayoutFeedQsbContainer because slot 0 is the root. Every
        // other index must match its id's slot; for example, qsbMicButton is registered as 4.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Sets the root's tag to null before setRootTag stores this binding on it.
        this.relativeLayoutFeedQsbContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since nothing else in this layout can become dirty.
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
        // Accepts any id and keeps nothing, because no view here reads a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock; nothing in this layout is set from them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
