/*
 * Binds a Coupon and two click listeners to a coupon list item. Each setter stores its value, sets
 * its own dirty bit and requests a rebind. executeBindings takes and clears the bits under a lock.
 * When the coupon has changed or a full rebind is pending, it fills the category and offer texts
 * and hands the coupon to adapters for deal type, favorite state, logo, remaining days and
 * restriction. Seven click callbacks are created once and attached only on a full rebind. Each
 * reads the current listener and coupon at click time, so the favorite icon reaches the favorite
 * listener and six other views reach the coupon listener.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class ItemCouponBindingImpl extends ItemCouponBinding implements com.veldaren.rocketl.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the new-item icon is found by id, into slot 9; slots 0 to 8 come from views found by
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.new_icon, 9);
    }
    /**
     * Callback fields and their source ids: 12 is 6 for remaining days, 13 is 7 for the image
     * card, 10 is 4 for deal type, 11 is 5 for category, 9 is 3 for offer, 7 is 1 for the favorite
     * icon and 8 is 2 for restriction; the logo and the new-item icon get none.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public ItemCouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indexes 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root masked card; the casts must follow the parent constructor's parameter
        // order, because each slot is matched to its field by position.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.cardViewCouponImage.setTag(null);
        this.category.setTag(null);
        this.dealType.setTag(null);
        this.imageViewCouponItemFavorite.setTag(null);
        this.logo.setTag(null);
        this.maskedCouponCardView.setTag(null);
        this.offer.setTag(null);
        this.remainingDays.setTag(null);
        this.restriction.setTag(null);
        // Ties this binding to the root view after the views' tags are cleared.
        setRootTag(root);
        // listeners
        mCallback12 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 6);
        mCallback13 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 7);
        mCallback10 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 4);
        mCallback11 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 5);
        mCallback9 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind and overwrites the all-ones starting value; it is the
                // only bit that attaches the callbacks.
                mDirtyFlags = 0x8L;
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
        // Ids 12, 15 and 5 route to the favorite listener, coupon listener and coupon setters; any
        // other id returns false.
        if (12 == variableId) {
            setFavoriteClickListener((com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener) variable);
        }
        else if (15 == variableId) {
            setCouponClickListener((com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener) variable);
        }
        else if (5 == variableId) {
            setCoupon((com.veldaren.rocketl.customcontent.coupons.data.models.Coupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFavoriteClickListener(@Nullable com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener FavoriteClickListener) {
        this.mFavoriteClickListener = FavoriteClickListener;
        synchronized(this) {
            // Bits 0x1 and 0x2 match neither mask in executeBindings, so a listener change only
            // triggers an empty pass and takes effect at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCouponClickListener(@Nullable com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener CouponClickListener) {
        this.mCouponClickListener = CouponClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setCoupon(@Nullable com.veldaren.rocketl.customcontent.coupons.data.models.Coupon Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            // 0x4 is part of the mask 0xc, so a new coupon refreshes every coupon-driven view in
            // the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock keeps any bit set by a setter during
            // this pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener favoriteClickListener = mFavoriteClickListener;
        com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener couponClickListener = mCouponClickListener;
        com.veldaren.rocketl.customcontent.coupons.data.models.Coupon coupon = mCoupon;
        java.lang.String couponCategory = null;
        java.lang.String couponOffer = null;

        // Example: after setCoupon the flags are 0x4, and 0x4 & 0xc is 4, so the getters run; a
        // null coupon leaves both strings null.
        if ((dirtyFlags & 0xcL) != 0) {
            if (coupon != null) {
                // read coupon.offer
                couponOffer = coupon.getOffer();
                // read coupon.category
                couponCategory = coupon.getCategory();
            }
        }
        // Runs only after invalidateAll, including the call in the constructor; setCoupon does not
        // attach the listeners again.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardViewCouponImage.setOnClickListener(mCallback13);
            this.category.setOnClickListener(mCallback11);
            this.dealType.setOnClickListener(mCallback10);
            this.imageViewCouponItemFavorite.setOnClickListener(mCallback7);
            this.offer.setOnClickListener(mCallback9);
            this.remainingDays.setOnClickListener(mCallback12);
            this.restriction.setOnClickListener(mCallback8);
        }
        // The adapters get the coupon itself, null included, and run whenever the coupon changes
        // or a full rebind is pending.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.category, couponCategory);
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setCouponDealType(this.dealType, coupon);
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setCouponFavorite(this.imageViewCouponItemFavorite, coupon);
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setCouponImage(this.logo, coupon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.offer, couponOffer);
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setRemainingDays(this.remainingDays, coupon);
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setCouponRestriction(this.restriction, coupon);
        }
    }
    // callback impls
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // couponClickListener
        com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener couponClickListener = mCouponClickListener;
        // favoriteClickListener
        com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener favoriteClickListener = mFavoriteClickListener;
        // favoriteClickListener != null
        boolean favoriteClickListenerJavaLangObjectNull = false;
        // couponClickListener != null
        boolean couponClickListenerJavaLangObjectNull = false;
        // coupon
        com.veldaren.rocketl.customcontent.coupons.data.models.Coupon coupon = mCoupon;

        // Source 1 is the favorite icon and goes to the favorite listener; sources 2 to 7 all go
        // to the coupon listener with the same coupon. A click whose matching listener is null
        // does nothing.
        switch(sourceId) {
            case 1: {
                favoriteClickListenerJavaLangObjectNull = (favoriteClickListener) != (null);
                if (favoriteClickListenerJavaLangObjectNull) {
                    favoriteClickListener.onClick(coupon);
                }
                break;
            }
            case 6: {
                couponClickListenerJavaLangObjectNull = (couponClickListener) != (null);
                if (couponClickListenerJavaLangObjectNull) {
                    couponClickListener.onClick(coupon);
                }
                break;
            }
            case 2: {
                couponClickListenerJavaLangObjectNull = (couponClickListener) != (null);
                if (couponClickListenerJavaLangObjectNull) {
                    couponClickListener.onClick(coupon);
                }
                break;
            }
            case 3: {
                couponClickListenerJavaLangObjectNull = (couponClickListener) != (null);
                if (couponClickListenerJavaLangObjectNull) {
                    couponClickListener.onClick(coupon);
                }
                break;
            }
            case 4: {
                couponClickListenerJavaLangObjectNull = (couponClickListener) != (null);
                if (couponClickListenerJavaLangObjectNull) {
                    couponClickListener.onClick(coupon);
                }
                break;
            }
            case 5: {
                couponClickListenerJavaLangObjectNull = (couponClickListener) != (null);
                if (couponClickListenerJavaLangObjectNull) {
                    couponClickListener.onClick(coupon);
                }
                break;
            }
            case 7: {
                couponClickListenerJavaLangObjectNull = (couponClickListener) != (null);
                if (couponClickListenerJavaLangObjectNull) {
                    couponClickListener.onClick(coupon);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): favoriteClickListener
        flag 1 (0x2L): couponClickListener
        flag 2 (0x4L): coupon
        flag 3 (0x8L): null
    flag mapping end*/
}
