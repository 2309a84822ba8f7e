/*
 * Builds the emoji banner binding from its root view. mapBindings collects four views, with slot 0
 * the root FrameLayout and slots 1 to 3 the card, close button and header text registered in
 * sViewsWithIds, and the private constructor casts them for ViewEmojiUnlimitedBannerBinding. No
 * variables are bound, so the dirty flag only marks a pending first pass, which executeBindings
 * clears.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class ViewEmojiUnlimitedBannerBindingImpl extends ViewEmojiUnlimitedBannerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because slot 0 holds the root. The highest slot, 3, must stay below the
        // count of 4 given to mapBindings.
        sViewsWithIds.put(R.id.bannerCard, 1);
        sViewsWithIds.put(R.id.bannerCloseBtn, 2);
        sViewsWithIds.put(R.id.bannerHeaderText, 3);
    }

    /**
     * All bits start set, so a rebind reads as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    public ViewEmojiUnlimitedBannerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 covers the root plus the three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    @SuppressWarnings("unchecked")
    private ViewEmojiUnlimitedBannerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull
            Object[] bindings) {
        // bindings[0] is the root and becomes bannerRoot; each other index matches its id's slot,
        // such as bannerHeaderText at 3.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Sets the root's tag to null before setRootTag stores this binding on it.
        this.bannerRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, covering the whole layout.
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
        // Returns true for any id and stores nothing, since no view here reads a variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock; no view in this layout is set from them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
