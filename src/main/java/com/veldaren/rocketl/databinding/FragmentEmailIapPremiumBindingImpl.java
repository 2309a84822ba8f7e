/*
 * Concrete binding for the email premium layout. sViewsWithIds gives each of 26 view ids a slot
 * from 1 to 26, and mapBindings fills a 27-slot array with the top view at slot 0. The private
 * constructor casts each slot into the base class's parameter order. Nothing is observed and no
 * variable is stored, so executeBindings only resets mDirtyFlags, which records pending work
 * between invalidateAll and the next pass.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class FragmentEmailIapPremiumBindingImpl extends FragmentEmailIapPremiumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include tags, so there are no nested bindings to create.
        sIncludes = null;
        // Adding a view needs a new slot here, a higher count in mapBindings and a matching cast
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.cv_email_iap_premium_icon_wrapper, 2);
        sViewsWithIds.put(R.id.iv_app_icon, 3);
        sViewsWithIds.put(R.id.tv_iap_title, 4);
        sViewsWithIds.put(R.id.ll_feature_list, 5);
        sViewsWithIds.put(R.id.tv_feature_1, 6);
        sViewsWithIds.put(R.id.tv_feature_2, 7);
        sViewsWithIds.put(R.id.tv_feature_3, 8);
        sViewsWithIds.put(R.id.tv_feature_4, 9);
        sViewsWithIds.put(R.id.ll_payment_disclaimer_wrapper, 10);
        sViewsWithIds.put(R.id.tv_payment_disclaimer, 11);
        sViewsWithIds.put(R.id.ll_square_iap_container, 12);
        sViewsWithIds.put(R.id.cv_email_iap_premium_square_normal, 13);
        sViewsWithIds.put(R.id.tv_email_iap_premium_square_normal_cost, 14);
        sViewsWithIds.put(R.id.cv_email_iap_premium_square_special, 15);
        sViewsWithIds.put(R.id.tv_email_iap_premium_square_special_cost, 16);
        sViewsWithIds.put(R.id.cl_rectangle_iap_container, 17);
        sViewsWithIds.put(R.id.fl_email_iap_premium_rect_normal, 18);
        sViewsWithIds.put(R.id.tv_email_iap_premium_rect_normal_cost, 19);
        sViewsWithIds.put(R.id.tv_email_iap_premium_rect_save, 20);
        sViewsWithIds.put(R.id.cv_email_iap_premium_rect_special, 21);
        sViewsWithIds.put(R.id.ll_email_iap_premium_rect_special_save, 22);
        sViewsWithIds.put(R.id.tv_email_iap_premium_rect_special_old_cost, 23);
        sViewsWithIds.put(R.id.tv_email_iap_premium_rect_special_cost, 24);
        sViewsWithIds.put(R.id.ll_feature_list_special, 25);
        sViewsWithIds.put(R.id.cv_email_iap_premium_rect_special_save, 26);
    }

    public FragmentEmailIapPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 must be one more than the highest slot, 26, so slot 0 for the root fits alongside the
        // listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentEmailIapPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0. The casts follow the alphabetical base parameters, so the first
        // argument is slot 17 and the root ConstraintLayout from slot 0 is fifteenth.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        // root here is the inherited field, not the View parameter of the same name, which
        // setRootTag receives on the next line.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so invalidation just marks one pending pass.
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
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and the switch has no cases, so every change callback returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock; no view update follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
