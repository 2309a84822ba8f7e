/*
 * Binds the search layout to a SearchViewModel: its listName goes into a text view, and its
 * coupons PagedList LiveData goes to the recycler view through bindSearchRecyclerCiew.
 * setCouponSearchViewModel and changes to the coupons LiveData set bits in mDirtyFlags and request
 * a rebind. executeBindings then reads only the values whose bits are set and updates the matching
 * views. The coupons LiveData is observed in local field slot 0 and registered again on each pass
 * that touches it.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentCouponSearchBindingImpl extends FragmentCouponSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, all three views are found by binding tag: the root at slot 0, the text
        // view at 1 and the recycler at 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentCouponSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCouponSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the coupons LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerViewCouponSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the constant flag; it falls inside both masks 0x6 and 0x7, so the first
                // pass sets both the text and the list.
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
        // Only id 3 is accepted; any other id returns false.
        boolean variableSet = true;
        // 3: couponSearchViewModel
        if (3 == variableId) {
            setCouponSearchViewModel((com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCouponSearchViewModel(@Nullable com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.SearchViewModel CouponSearchViewModel) {
        this.mCouponSearchViewModel = CouponSearchViewModel;
        synchronized(this) {
            // 0x2 matches both masks (0x2 & 0x6 and 0x2 & 0x7 are nonzero), so a new model
            // refreshes both the list name and the coupons.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property id 3, couponSearchViewModel.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCouponSearchViewModelCoupons((androidx.lifecycle.LiveData<androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCouponSearchViewModelCoupons(androidx.lifecycle.LiveData<androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>> CouponSearchViewModelCoupons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 matches only mask 0x7: 0x1 & 0x6 = 0, so a new page list rebinds the
                    // recycler but leaves the text alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes made during binding start a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String couponSearchViewModelListName = null;
        com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.SearchViewModel couponSearchViewModel = mCouponSearchViewModel;
        androidx.lifecycle.LiveData<androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>> couponSearchViewModelCoupons = null;
        androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon> couponSearchViewModelCouponsGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (couponSearchViewModel != null) {
                    // read couponSearchViewModel.coupons
                    couponSearchViewModelCoupons = couponSearchViewModel.getCoupons();
                }
                // This runs even when the LiveData is null, so slot 0 drops the observation of a
                // previous model's LiveData.
                updateLiveDataRegistration(0, couponSearchViewModelCoupons);


                if (couponSearchViewModelCoupons != null) {
                    // read couponSearchViewModel.coupons.getValue()
                    couponSearchViewModelCouponsGetValue = couponSearchViewModelCoupons.getValue();
                }

            // listName is read only when the model or the constant flag changed; on a coupons-only
            // pass it stays null, but it is not applied either, because the same 0x6 test guards
            // the setText below.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (couponSearchViewModel != null) {
                        // read couponSearchViewModel.listName
                        couponSearchViewModelListName = couponSearchViewModel.getListName();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // When there is no model, null text is passed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, couponSearchViewModelListName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The list may be null, either with no model or before the LiveData has a value.
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.bindSearchRecyclerCiew(this.recyclerViewCouponSearch, couponSearchViewModelCouponsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): couponSearchViewModel.coupons
        flag 1 (0x2L): couponSearchViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
