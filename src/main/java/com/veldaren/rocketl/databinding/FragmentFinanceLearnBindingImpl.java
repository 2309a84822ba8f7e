/*
 * Builds the finance learning screen's binding from an inflated view tree and keeps its rebind
 * state. The static tables assign 17 slots: the root, a toolbar hosting the included search
 * layout, that layout's binding, and 14 views found by id. The private constructor casts each slot
 * into the matching superclass argument. Rebinds are tracked in one lock-guarded flag word, where
 * 0x2 means a full refresh and 0x1 means the included layout changed; each pass clears the word
 * and runs the included binding.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class FragmentFinanceLearnBindingImpl extends FragmentFinanceLearnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The view in slot 1 hosts layout_finance_feed_qsb, and that layout's binding object fills
        // slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_finance_feed_qsb"}, new int[]{2}, new int[]{R.layout.layout_finance_feed_qsb});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-based views take slots 3 to 16. For example, R.id.button_learning_crypto maps to slot
        // 6, and bindings[6] is passed third among the views, as buttonLearningCrypto.
        sViewsWithIds.put(R.id.learning_toolbar, 3);
        sViewsWithIds.put(R.id.button_learning_tech, 4);
        sViewsWithIds.put(R.id.button_learning_stocks, 5);
        sViewsWithIds.put(R.id.button_learning_crypto, 6);
        sViewsWithIds.put(R.id.button_learning_forex, 7);
        sViewsWithIds.put(R.id.app_bar_layout, 8);
        sViewsWithIds.put(R.id.finance_learning_holder, 9);
        sViewsWithIds.put(R.id.finance_learning_header, 10);
        sViewsWithIds.put(R.id.learning_header_text, 11);
        sViewsWithIds.put(R.id.learning_toolbar_level, 12);
        sViewsWithIds.put(R.id.button_level_beginner, 13);
        sViewsWithIds.put(R.id.button_level_intermediate, 14);
        sViewsWithIds.put(R.id.button_level_expert, 15);
        sViewsWithIds.put(R.id.finance_learn_grid, 16);
    }

    public FragmentFinanceLearnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of exactly 17 entries, matching the highest slot above plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentFinanceLearnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the included binding. The seven Button casts are
        // interchangeable by type, so only the slot index keeps each button in its correct field.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.google.android.material.appbar.AppBarLayout) bindings[8]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[13]
                , (android.widget.Button) bindings[15]
                , (android.widget.Button) bindings[14]
                , (android.widget.GridView) bindings[16]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.FrameLayout) bindings[9]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (com.veldaren.rocketl.databinding.LayoutFinanceFeedQsbBinding) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[12]
        );
        // The root and the include's host view carry no id entry, so they were found by tag; their
        // tags are cleared now that mapping is done.
        this.activitySearchScrollv.setTag(null);
        this.financeSearchToolbar.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, discarding a pending 0x1, since the included binding is
            // invalidated on its own right after.
            mDirtyFlags = 0x2L;
        }
        includeNewsQsb.invalidateAll();
        // Requests a pass instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included layout's pending work counts as this binding's, because it runs only
        // through executeBindings here.
        if (includeNewsQsb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared on this binding, so every id is accepted and ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included layout on the same lifecycle owner as this screen.
        includeNewsQsb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; every other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeNewsQsb((com.veldaren.rocketl.databinding.LayoutFinanceFeedQsbBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeNewsQsb(LayoutFinanceFeedQsbBinding IncludeNewsQsb, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized (this) {
                // Example: with flags at 0x2, a change here raises them to 0x3, and the next pass
                // resets them to 0.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so bits set by a change during the
        // pass are kept for the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included layout's bindings, which is the whole of this pass.
        executeBindingsOn(includeNewsQsb);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): includeNewsQsb
        flag 1 (0x2L): null
    flag mapping end*/
}
