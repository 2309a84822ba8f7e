/*
 * Binds the coupon container layout to a CouponsMainViewModel. The view model's headerText
 * LiveData becomes the search field's hint, its progressBarVisible LiveData drives the progress
 * bar through bindShouldShow, and a tap on the search image calls startSearch. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views whose masks they hit.
 * Local field ids 0 and 1 in onFieldChange match the two updateLiveDataRegistration slots used in
 * executeBindings.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobi.sportshub.R;

public class FragmentCouponContainerBindingImpl extends FragmentCouponContainerBinding implements com.veldaren.rocketl.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 10 of the 11-slot bindings array; slots 0 to 3 hold the tagged
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_coupon_main_container, 4);
        sViewsWithIds.put(R.id.app_bar_coupons_main, 5);
        sViewsWithIds.put(R.id.toolbar_coupons_main, 6);
        sViewsWithIds.put(R.id.linearLayout_coupon_toolbar_container, 7);
        sViewsWithIds.put(R.id.chip_coupon_categories, 8);
        sViewsWithIds.put(R.id.chip_coupon_merchants, 9);
        sViewsWithIds.put(R.id.chip_coupon_favorite_nav, 10);
    }
    /**
     * Click callback with source id 1, built once in the constructor and attached to the search
     * image only on a full invalidation.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public FragmentCouponContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 11-slot array, which the private
        // constructor then casts into the base class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCouponContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching cases 0 and 1 of onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.google.android.material.chip.Chip) bindings[8]
            , (com.google.android.material.chip.Chip) bindings[10]
            , (com.google.android.material.chip.Chip) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // Clears the tags that let mapBindings find slots 0 to 3, now that those views are held in
        // fields.
        this.coordinatorCouponsMain.setTag(null);
        this.editTextCouponSearch.setTag(null);
        this.imageViewCouponSearch.setTag(null);
        this.progressBarCouponMain.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings reads both LiveData values and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value. Bit 0x8 alone is
                // enough because masks 0xd, 0xe and 0x8 each contain it, so the hint, the progress
                // bar and the listener are all bound. The flag mapping names this bit null.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit still waits for executeBindings.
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
        // 14 is the variable id for viewModel; any other id changes nothing and returns false.
        if (14 == variableId) {
            setViewModel((com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponsMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponsMainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new view model re-reads and re-registers both
            // LiveData fields on the next pass.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id 14, so listeners on this binding's viewModel property are told of the
        // change.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is headerText and 1 is
        // progressBarVisible. Any other slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeaderText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeaderText(androidx.lifecycle.LiveData<java.lang.String> ViewModelHeaderText, int fieldId) {
        // Only fieldId 0 counts as a change; other ids return false and set no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 hits mask 0xd but not 0xe, so a header change re-reads only the text
                    // and resets only the hint.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelProgressBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 hits 0xe but not 0xd, so only the progress bar is recomputed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so bits set while the views are being
        // updated lead to a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHeaderTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelProgressBarVisible = null;
        // Reads the field once, so the whole pass works on one view model even if setViewModel
        // runs meanwhile.
        com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponsMainViewModel viewModel = mViewModel;
        boolean viewModelProgressBarVisibleGetValue = false;
        java.lang.Boolean viewModelProgressBarVisibleGetValueBoolean = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHeaderText = null;

        // 0xf covers all four flags; the inner masks choose which LiveData to read.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.headerText
                    viewModelHeaderText = viewModel.getHeaderText();
                }
                // Runs even when the LiveData is null, so slot 0 is re-pointed at whatever the
                // current view model returns. Later value changes then come back through
                // onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelHeaderText);


                // With no view model or no LiveData, the hint is set from null.
                if (viewModelHeaderText != null) {
                    // read viewModel.headerText.getValue()
                    viewModelHeaderTextGetValue = viewModelHeaderText.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressBarVisible
                    viewModelProgressBarVisible = viewModel.getProgressBarVisible();
                }
                updateLiveDataRegistration(1, viewModelProgressBarVisible);


                // A null view model or LiveData leaves the Boolean null. safeUnbox below turns
                // that into false, so the progress bar gets false until a true value arrives.
                if (viewModelProgressBarVisible != null) {
                    // read viewModel.progressBarVisible.getValue()
                    viewModelProgressBarVisibleGetValueBoolean = viewModelProgressBarVisible.getValue();
                }


                // read safeUnbox(viewModel.progressBarVisible.getValue())
                viewModelProgressBarVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressBarVisibleGetValueBoolean);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.editTextCouponSearch.setHint(viewModelHeaderTextGetValue);
        }
        // Only the full-invalidation bit attaches the listener; the callback object never changes,
        // so later passes skip this step.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imageViewCouponSearch.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.bindShouldShow(this.progressBarCouponMain, viewModelProgressBarVisibleGetValue);
        }
    }
    /**
     * Runs when mCallback16 is clicked. There is one click source, so sourceId is not consulted.
     * The view model is read at click time, and a click with none set does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponsMainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.startSearch();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.headerText
        flag 1 (0x2L): viewModel.progressBarVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
