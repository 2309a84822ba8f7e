/*
 * Binds the coupon landing layout to a CouponLandingViewModel and drives the included coupon item
 * binding. The view model's coupon LiveData feeds both the included item and the code text through
 * setCouponCode. Its showLayout LiveData controls the container through bindShouldShow. Two click
 * callbacks send the use button to startWeb and the back button to startNavBack. Changes only set
 * bits in mDirtyFlags; executeBindings updates the views those bits' masks hit and ends by running
 * the included binding's pending work. Invalidation, pending checks and the lifecycle owner are
 * passed down to the included binding.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobi.sportshub.R;

public class FragmentCouponLandingBindingImpl extends FragmentCouponLandingBinding implements com.veldaren.rocketl.generated.callback.OnClickListener.Listener {

    /**
     * Slot 1, the container, holds one include: the item_coupon layout, whose binding goes into
     * slot 5 of the 12-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"item_coupon"},
            new int[] {5},
            new int[] {R.layout.item_coupon});
        // Views found by id fill slots 6 to 11; slots 0 to 4 are tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar_coupon_landing, 6);
        sViewsWithIds.put(R.id.maskedShareButtonView, 7);
        sViewsWithIds.put(R.id.facebook_share_coupon_button, 8);
        sViewsWithIds.put(R.id.cardView_coupon_code, 9);
        sViewsWithIds.put(R.id.linearLayout_coupon_code, 10);
        sViewsWithIds.put(R.id.textView_coupon_code_header, 11);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    /**
     * mCallback3 uses source id 1 for the use button and this one uses source id 2 for the back
     * button. Both are created once and attached only on a full invalidation.
     */
    private final android.view.View.OnClickListener mCallback4;

    public FragmentCouponLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCouponLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 observed local fields are coupon, showLayout and the included binding, matching
        // cases 0 to 2 of onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.facebook.share.widget.ShareButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.veldaren.rocketl.databinding.ItemCouponBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        this.buttonCouponLandingUse.setTag(null);
        this.constraintLayoutCouponLandingContainer.setTag(null);
        this.imageButtonCouponLandingBack.setTag(null);
        // Slot 0 is the root FrameLayout. It has no base class field, so it is kept here to clear
        // its tag.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewCouponCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty, so the first pass reads both LiveData values and attaches both
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value. 0x10 is in every mask (0x1b, 0x19, 0x1a
                // and 0x10), so this one bit runs the whole pass.
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        includedItemCoupon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since executeBindings ends by running
        // it through executeBindingsOn.
        if (includedItemCoupon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the variable id for landingViewModel; any other id changes nothing and returns
        // false.
        if (6 == variableId) {
            setLandingViewModel((com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponLandingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLandingViewModel(@Nullable com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponLandingViewModel landingViewModel) {
        this.mLandingViewModel = landingViewModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so a new view model re-reads and re-registers both
            // coupon and showLayout.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included binding, so LiveData inside the item layout is
        // observed under the same lifecycle.
        this.includedItemCoupon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is coupon, 1 is showLayout and 2 is the included binding; other slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeLandingViewModelCoupon((androidx.lifecycle.LiveData<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon>) object, fieldId);
            case 1 :
                return onChangeLandingViewModelShowLayout((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeIncludedItemCoupon((com.veldaren.rocketl.databinding.ItemCouponBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLandingViewModelCoupon(androidx.lifecycle.LiveData<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon> LandingViewModelCoupon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is in 0x19 but not 0x1a. For example, a new coupon value updates the
                    // item and the code text and leaves the container's visibility alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLandingViewModelShowLayout(androidx.lifecycle.LiveData<java.lang.Boolean> LandingViewModelShowLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is only in 0x1a, so only the container's visibility is recomputed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedItemCoupon(com.veldaren.rocketl.databinding.ItemCouponBinding IncludedItemCoupon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // None of the masks in executeBindings tests 0x4. The pass still ends with
                    // executeBindingsOn on the included binding.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so bits set during the update lead to another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponLandingViewModel landingViewModel = mLandingViewModel;
        com.veldaren.rocketl.customcontent.coupons.data.models.Coupon landingViewModelCouponGetValue = null;
        boolean landingViewModelShowLayoutGetValue = false;
        androidx.lifecycle.LiveData<com.veldaren.rocketl.customcontent.coupons.data.models.Coupon> landingViewModelCoupon = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> landingViewModelShowLayout = null;
        java.lang.Boolean landingViewModelShowLayoutGetValueBoolean = null;

        // 0x1b covers every bit except 0x4; the inner masks decide which LiveData to read.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                if (landingViewModel != null) {
                    // read landingViewModel.coupon
                    landingViewModelCoupon = landingViewModel.getCoupon();
                }
                // Re-points slot 0 at the current view model's coupon LiveData, null included, so
                // value changes arrive as onFieldChange case 0.
                updateLiveDataRegistration(0, landingViewModelCoupon);


                // With no view model or no value, null goes to both setCoupon and setCouponCode.
                if (landingViewModelCoupon != null) {
                    // read landingViewModel.coupon.getValue()
                    landingViewModelCouponGetValue = landingViewModelCoupon.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (landingViewModel != null) {
                    // read landingViewModel.showLayout
                    landingViewModelShowLayout = landingViewModel.getShowLayout();
                }
                updateLiveDataRegistration(1, landingViewModelShowLayout);


                // A missing Boolean stays null, and safeUnbox below turns it into false. The
                // container therefore gets false until showLayout holds true.
                if (landingViewModelShowLayout != null) {
                    // read landingViewModel.showLayout.getValue()
                    landingViewModelShowLayoutGetValueBoolean = landingViewModelShowLayout.getValue();
                }


                // read safeUnbox(landingViewModel.showLayout.getValue())
                landingViewModelShowLayoutGetValue = androidx.databinding.ViewDataBinding.safeUnbox(landingViewModelShowLayoutGetValueBoolean);
            }
        }
        // Listeners are attached only on a full invalidation, since both callback objects are
        // fixed.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buttonCouponLandingUse.setOnClickListener(mCallback3);
            this.imageButtonCouponLandingBack.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.bindShouldShow(this.constraintLayoutCouponLandingContainer, landingViewModelShowLayoutGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.includedItemCoupon.setCoupon(landingViewModelCouponGetValue);
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setCouponCode(this.textViewCouponCode, landingViewModelCouponGetValue);
        }
        // Runs the included binding's pending work in this same pass, after its coupon has been
        // set above.
        executeBindingsOn(includedItemCoupon);
    }
    /**
     * Dispatches by source id: 1 is the use button and 2 the back button; other ids do nothing.
     * The view model is read at click time, and with none set the click is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // landingViewModel != null
                boolean landingViewModelJavaLangObjectNull = false;
                // landingViewModel
                com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponLandingViewModel landingViewModel = mLandingViewModel;



                landingViewModelJavaLangObjectNull = (landingViewModel) != (null);
                if (landingViewModelJavaLangObjectNull) {




                    landingViewModel.startWeb();
                }
                break;
            }
            case 2: {
                // landingViewModel
                com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponLandingViewModel landingViewModel = mLandingViewModel;
                // landingViewModel != null
                boolean landingViewModelJavaLangObjectNull = false;



                landingViewModelJavaLangObjectNull = (landingViewModel) != (null);
                if (landingViewModelJavaLangObjectNull) {




                    landingViewModel.startNavBack();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): landingViewModel.coupon
        flag 1 (0x2L): landingViewModel.showLayout
        flag 2 (0x4L): includedItemCoupon
        flag 3 (0x8L): landingViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
