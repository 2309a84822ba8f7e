/*
 * Maps the finance course screen's inflated view tree into typed view references and tracks when
 * it must be rebound. The two static tables tell mapBindings which of 14 slots each view fills,
 * and the private constructor casts those slots into the superclass fields. A dirty-flag word,
 * guarded by the instance lock, records full refreshes (0x2) and changes in the included search
 * layout (0x1). executeBindings takes and clears that word, then runs the included binding;
 * invalidateAll, hasPendingBindings and setLifecycleOwner also pass through to that included
 * binding.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class FragmentFinanceCourseBindingImpl extends FragmentFinanceCourseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The view in slot 1 hosts layout_finance_feed_qsb, and that layout's own binding object
        // is stored in slot 2.
        sIncludes.setIncludes(1, new String[]{"layout_finance_feed_qsb"}, new int[]{2}, new int[]{R.layout.layout_finance_feed_qsb});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 3 to 13; slot 0 is the root and slots 1 and 2 come from the
        // include, so they are absent here. For example, R.id.button_back lands in slot 4, which
        // the constructor casts to ImageButton.
        sViewsWithIds.put(R.id.course_toolbar, 3);
        sViewsWithIds.put(R.id.button_back, 4);
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.youtube_player_view, 6);
        sViewsWithIds.put(R.id.finance_course_holder, 7);
        sViewsWithIds.put(R.id.finance_course_header, 8);
        sViewsWithIds.put(R.id.text_holder, 9);
        sViewsWithIds.put(R.id.course_header_text, 10);
        sViewsWithIds.put(R.id.course_description_text, 11);
        sViewsWithIds.put(R.id.finance_search_swipe_refresh, 12);
        sViewsWithIds.put(R.id.finance_course_listview, 13);
    }

    public FragmentFinanceCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a 14-element array indexed by the slots
        // above, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentFinanceCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the included binding, as local field
        // 0. Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.ListView) bindings[13]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (com.veldaren.rocketl.databinding.LayoutFinanceFeedQsbBinding) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[6]
        );
        // The root and the include's host view are found by tag rather than by id, so their tags
        // are cleared once mapping is done.
        this.activitySearchScrollv.setTag(null);
        this.financeSearchToolbar.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit; this narrows the word to the
        // full-refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending 0x1 bit, which is harmless because
            // the included binding is invalidated directly on the next line.
            mDirtyFlags = 0x2L;
        }
        includeNewsQsb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts too, because its bindings run only from this
        // binding's executeBindings.
        if (includeNewsQsb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This binding holds no variable fields, so every id is reported as handled and nothing is
        // stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that anything the included layout observes follows the same lifecycle
        // owner.
        includeNewsQsb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id reports no change.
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
                // Example: after invalidateAll the word is 0x2; a change arriving here makes it
                // 0x3 until the next pass clears it.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock means a change that arrives during the pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only binding work here is running the included layout's pending bindings.
        executeBindingsOn(includeNewsQsb);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): includeNewsQsb
        flag 1 (0x2L): null
    flag mapping end*/
}
