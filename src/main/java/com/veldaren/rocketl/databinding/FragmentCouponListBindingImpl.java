/*
 * Binds a coupon list layout to a CouponListViewModel. The view model's coupons LiveData, a
 * PagedList of Coupon, goes to the RecyclerView through bindCouponsRecyclerView, and its list name
 * becomes the header text. Only coupons is observed; the list name is read once per pass, so it is
 * refreshed only when the view model is set or the binding is invalidated. Setters and the
 * LiveData callback set dirty bits, which executeBindings reads and clears to choose which views
 * to update.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCouponListBindingImpl extends FragmentCouponListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id lookups, all three views are found by tag and fill slots 0 to
        // 2.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentCouponListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCouponListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field, coupons, handled as case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The root and header views have no base class field, so they are kept here; their tags
        // are cleared once they are held.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerViewCouponCategory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value. 0x4 is in both masks 0x7 and 0x6, so the
                // first pass binds the coupons and the list name.
                mDirtyFlags = 0x4L;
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
        // 13 is the variable id for categoryViewModel; any other id changes nothing and returns
        // false.
        if (13 == variableId) {
            setCategoryViewModel((com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategoryViewModel(@Nullable com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponListViewModel categoryViewModel) {
        this.mCategoryViewModel = categoryViewModel;
        synchronized(this) {
            // Bit 0x2 is in both masks, so a new view model re-registers coupons and re-reads the
            // list name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCategoryViewModelCoupons((androidx.lifecycle.LiveData<androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategoryViewModelCoupons(androidx.lifecycle.LiveData<androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>> CategoryViewModelCoupons, int fieldId) {
        // Only fieldId 0 marks the coupons dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is in 0x7 but not 0x6, so a new page list rebinds the RecyclerView
                    // and leaves the header text as it is.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so bits set during the update lead to
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>> categoryViewModelCoupons = null;
        java.lang.String categoryViewModelListName = null;
        com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponListViewModel categoryViewModel = mCategoryViewModel;
        androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon> categoryViewModelCouponsGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (categoryViewModel != null) {
                    // read categoryViewModel.coupons
                    categoryViewModelCoupons = categoryViewModel.getCoupons();
                }
                // Re-points slot 0 at the current coupons LiveData, null included, so later values
                // arrive through onFieldChange case 0.
                updateLiveDataRegistration(0, categoryViewModelCoupons);


                // With no view model or no value yet, the page list stays null.
                if (categoryViewModelCoupons != null) {
                    // read categoryViewModel.coupons.getValue()
                    categoryViewModelCouponsGetValue = categoryViewModelCoupons.getValue();
                }
        }
        // listName comes from a plain getter with no observer, so it is read only when bit 0x2 or
        // 0x4 is set.
        if ((dirtyFlags & 0x6L) != 0) {

                if (categoryViewModel != null) {
                    // read categoryViewModel.listName
                    categoryViewModelListName = categoryViewModel.getListName();
                }


            // With no view model, the header text is set from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, categoryViewModelListName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Mask 0x7 matches every bit, so any change, including a new view model, passes the
            // current page list (possibly null) to the adapter.
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.bindCouponsRecyclerView(this.recyclerViewCouponCategory, categoryViewModelCouponsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryViewModel.coupons
        flag 1 (0x2L): categoryViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
