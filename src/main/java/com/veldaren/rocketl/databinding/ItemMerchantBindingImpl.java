/*
 * Binds one merchant row. It puts a Merchant's category, id and name into three text views, and
 * passes the merchant to two adapter functions for the favorite icon and the logo. It sends taps
 * on the card and on the favorite icon to two listeners. Setters record each change as a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views whose bits are set. Taps go through two numbered callback objects into
 * _internalCallbackOnClick, which reads the listener and merchant current at the moment of the
 * tap.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import com.mobi.sportshub.R;

public class ItemMerchantBindingImpl extends ItemMerchantBinding implements com.veldaren.rocketl.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The image card has an id but no expression, so it is placed at slot 6 of the bindings
        // array, where the private constructor expects it.
        sViewsWithIds.put(R.id.cardView_merchant_image, 6);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback18;

    public ItemMerchantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, slots 0 to 6, and the private constructor picks
        // each view by its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMerchantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.imageViewMerchantItemFavorite.setTag(null);
        this.imageViewMerchantLogo.setTag(null);
        this.maskedMerchantCardView.setTag(null);
        this.textViewMerchantCategory.setTag(null);
        this.textViewMerchantDealsCount.setTag(null);
        this.textViewMerchantName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 2);
        // Runs after the callbacks exist, so the first executeBindings can attach them and fill
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 0x8. executeBindings tests this bit to attach the
                // listeners, and it is also part of the 0x9 mask, so every view is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit set by a setter or by invalidateAll has not yet been
            // consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 8, 12 and 16 go to the merchant, favorite-listener and listener setters. Any other
        // id returns false and changes nothing.
        if (8 == variableId) {
            setMerchant((com.veldaren.rocketl.customcontent.coupons.data.models.Merchant) variable);
        }
        else if (12 == variableId) {
            setFavoriteClickListener((com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener) variable);
        }
        else if (16 == variableId) {
            setClickListener((com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMerchant(com.veldaren.rocketl.customcontent.coupons.data.models.Merchant Merchant) {
        this.mMerchant = Merchant;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 8 that setVariable accepts for the merchant, so property observers and
        // setVariable agree.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setFavoriteClickListener(com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener FavoriteClickListener) {
        this.mFavoriteClickListener = FavoriteClickListener;
        synchronized(this) {
            // executeBindings never tests 0x2 or 0x4, so changing a listener updates no view. The
            // click callbacks read the listener field when the tap happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setClickListener(com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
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
            // Copies and clears the bits under the lock. A setter that runs during this pass then
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veldaren.rocketl.customcontent.coupons.data.models.Merchant merchant = mMerchant;
        com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener favoriteClickListener = mFavoriteClickListener;
        com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener clickListener = mClickListener;
        java.lang.String merchantCategory = null;
        java.lang.String merchantId = null;
        java.lang.String merchantMerchant = null;

        // 0x9 combines the merchant bit 0x1 and the full-refresh bit 0x8. For example, after only
        // setMerchant, dirtyFlags is 0x1: 0x1 & 0x9 is nonzero, so the texts refresh, but 0x1 &
        // 0x8 is 0, so the listeners are not reattached.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null merchant leaves all three strings null, and the text views are then set
                // with null.
                if (merchant != null) {
                    // read merchant.category
                    merchantCategory = merchant.getCategory();
                    // read merchant.id
                    merchantId = merchant.getId();
                    // read merchant.merchant
                    merchantMerchant = merchant.getMerchant();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The callbacks are fixed objects, so they are attached only under the full-refresh
            // bit.
            this.imageViewMerchantItemFavorite.setOnClickListener(mCallback18);
            this.maskedMerchantCardView.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Both adapters receive the merchant object itself, which may be null.
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setMerchantFavorite(this.imageViewMerchantItemFavorite, merchant);
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setMerchantImage(this.imageViewMerchantLogo, merchant);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMerchantCategory, merchantCategory);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMerchantDealsCount, merchantId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMerchantName, merchantMerchant);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener clickListener = mClickListener;
                com.veldaren.rocketl.customcontent.coupons.data.models.Merchant merchant = mMerchant;
                // A null listener makes the tap do nothing. A set listener receives the merchant
                // even when it is null.
                if (clickListener != null) {


                    clickListener.onClick(merchant);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.veldaren.rocketl.customcontent.coupons.data.models.Merchant merchant = mMerchant;
                com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener favoriteClickListener = mFavoriteClickListener;
                if (favoriteClickListener != null) {



                    favoriteClickListener.onClick(merchant);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): merchant
        flag 1 (0x2L): favoriteClickListener
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
