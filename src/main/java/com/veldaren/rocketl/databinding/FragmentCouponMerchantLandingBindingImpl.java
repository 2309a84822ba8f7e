/*
 * Connects the merchant landing views to a MerchantLandingViewModel. setViewModel and LiveData
 * change callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes
 * a snapshot of the bits, clears them and updates just the views whose inputs changed, through
 * binding adapter functions. The view model's three LiveData values, emptyList, merchant and
 * coupons, are observed in local field slots 0, 1 and 2, and each slot is re-registered whenever
 * its part is rebound. A click on the back button goes through mCallback20 to
 * _internalCallbackOnClick, which calls startNavBack on the current view model.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class FragmentCouponMerchantLandingBindingImpl extends FragmentCouponMerchantLandingBinding implements com.veldaren.rocketl.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts.
        sIncludes = null;
        // Views that have no binding expression are located by id; the value is their slot in the
        // bindings array, e.g. the app bar goes to slot 5 and is cast to AppBarLayout in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout_merchant_landing, 5);
        sViewsWithIds.put(R.id.toolbar_layout_merchant_landing, 6);
        sViewsWithIds.put(R.id.toolbar_merchant_landing, 7);
        sViewsWithIds.put(R.id.cardView_merchant_landing_logo, 8);
        sViewsWithIds.put(R.id.textView_merchant_landing_empty, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public FragmentCouponMerchantLandingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: slots 0 to 4 hold the bound views found by tag,
        // and slots 5 to 9 hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCouponMerchantLandingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local field slots are reserved for the three LiveData observed in onFieldChange; the
        // casts follow the parameter order of the base constructor, not slot order.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView) bindings[4]
            , (com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        // Clears the tags that located the five bound views; the views found by id keep their
        // tags.
        this.cardViewMerchantLandingEmpty.setTag(null);
        this.coordinatorLayoutMerchantLanding.setTag(null);
        this.imageButtonMerchantLandingBack.setTag(null);
        this.imageViewMerchantLandingLogo.setTag(null);
        this.recyclerViewCouponMerchantLanding.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind, which also attaches the back-button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the constant flag. Each of the masks 0x19, 0x1a and 0x1c contains it, so
                // setting only this bit still rebinds everything: 0x10 & 0x19 = 0x10, which is not
                // 0.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any flag being set until executeBindings clears mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 14, so the caller can tell that the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // 14: viewModel
        if (14 == variableId) {
            setViewModel((com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.MerchantLandingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.MerchantLandingViewModel ViewModel) {
        // The field is written before the flag is set so that the next executeBindings and click
        // callback see the new model. Flag 0x8 is part of all three update masks (e.g. 0x8 & 0x1c
        // = 0x8), so a new model makes all three LiveData be read again and registered again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property observers of id 14, the viewModel variable.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true tells
        // ViewDataBinding to request a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyList((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMerchant((androidx.lifecycle.LiveData<com.veldaren.rocketl.customcontent.coupons.data.models.Merchant>) object, fieldId);
            case 2 :
                return onChangeViewModelCoupons((androidx.lifecycle.LiveData<androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyList(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEmptyList, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Only bit 0x1 is set, so the next pass
        // redoes only the emptyList work under mask 0x19.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMerchant(androidx.lifecycle.LiveData<com.veldaren.rocketl.customcontent.coupons.data.models.Merchant> ViewModelMerchant, int fieldId) {
        // Sets bit 0x2, which only mask 0x1a tests, so just the logo is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCoupons(androidx.lifecycle.LiveData<androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>> ViewModelCoupons, int fieldId) {
        // Sets bit 0x4, which only mask 0x1c tests, so just the coupon list is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets new bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Starts as false; if the view model is missing, the empty card is bound as not shown.
        java.lang.Boolean viewModelEmptyListGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEmptyList = null;
        com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.MerchantLandingViewModel viewModel = mViewModel;
        com.veldaren.rocketl.customcontent.coupons.data.models.Merchant viewModelMerchantGetValue = null;
        androidx.lifecycle.LiveData<androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>> viewModelCoupons = null;
        androidx.lifecycle.LiveData<com.veldaren.rocketl.customcontent.coupons.data.models.Merchant> viewModelMerchant = null;
        androidx.paging.PagedList<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon> viewModelCouponsGetValue = null;

        // 0x1f covers all five flags; the reads below run only when at least one is set.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyList
                        viewModelEmptyList = viewModel.getEmptyList();
                    }
                    // This runs even when the LiveData is null, so the observation held in slot 0
                    // is replaced or dropped whenever the view model changes.
                    updateLiveDataRegistration(0, viewModelEmptyList);


                    // getValue can be null before a value is posted; safeUnbox below then turns
                    // null into false.
                    if (viewModelEmptyList != null) {
                        // read viewModel.emptyList.getValue()
                        viewModelEmptyListGetValue = viewModelEmptyList.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.merchant
                        viewModelMerchant = viewModel.getMerchant();
                    }
                    // Slot 1 now follows the merchant LiveData of the current model, or nothing if
                    // the model is null.
                    updateLiveDataRegistration(1, viewModelMerchant);


                    if (viewModelMerchant != null) {
                        // read viewModel.merchant.getValue()
                        viewModelMerchantGetValue = viewModelMerchant.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.coupons
                        viewModelCoupons = viewModel.getCoupons();
                    }
                    // Slot 2 now follows the coupons LiveData; the adapter below may receive a
                    // null list.
                    updateLiveDataRegistration(2, viewModelCoupons);


                    if (viewModelCoupons != null) {
                        // read viewModel.coupons.getValue()
                        viewModelCouponsGetValue = viewModelCoupons.getValue();
                    }
            }
        }
        // Uses the same mask as the read above, so the value shown is always the one just fetched.
        if ((dirtyFlags & 0x19L) != 0) {

            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.bindShouldShow(this.cardViewMerchantLandingEmpty, ViewDataBinding.safeUnbox(viewModelEmptyListGetValue));
        }
        // The listener never changes, so it is attached only when the constant flag is set, on a
        // full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageButtonMerchantLandingBack.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setMerchantImage(this.imageViewMerchantLandingLogo, viewModelMerchantGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.bindCouponsRecyclerView(this.recyclerViewCouponMerchantLanding, viewModelCouponsGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.MerchantLandingViewModel viewModel = mViewModel;



        // The model is read once into a local variable; if it is null the click is ignored.
        // sourceId is not checked because only one callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.startNavBack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emptyList
        flag 1 (0x2L): viewModel.merchant
        flag 2 (0x4L): viewModel.coupons
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
