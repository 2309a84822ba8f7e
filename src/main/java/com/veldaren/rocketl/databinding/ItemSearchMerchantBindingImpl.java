/*
 * Binds a Merchant to one search-result card. executeBindings copies the merchant's category, id
 * and name into three TextViews and passes the merchant to two image adapters. Two click callbacks
 * send taps on the card and on the favourite icon to whichever listener is set when the tap
 * happens. Each setter stores its value, sets its bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears those bits under the instance lock and redoes only the work
 * whose bit is set; bit 0x8, a full refresh, is the only one that attaches the click callbacks.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant;
import com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt;
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener;
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener;
import com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView;
import com.veldaren.rocketl.generated.callback.OnClickListener;

public class ItemSearchMerchantBindingImpl extends ItemSearchMerchantBinding implements OnClickListener.Listener
{
    private static final IncludedLayouts sIncludes;
    /**
     * Gives the one view located by resource id, the image card, its fixed slot 6 in the array
     * that mapBindings fills; there are no included layouts.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work: 0x1 merchant, 0x2 favourite listener, 0x4 card listener, 0x8 full
     * refresh; read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Source id 1, attached to the card; mCallback15 has source id 2 and is attached to the
     * favourite icon. Both lead into _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback15;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.cardView_search_merchant_image, 6);
    }
    
    public ItemSearchMerchantBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // Seven slots: slot 6 is the image card found by id, and slots 0 to 5 are the bound views
        // that the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, ItemSearchMerchantBindingImpl.sIncludes, ItemSearchMerchantBindingImpl.sViewsWithIds));
    }
    
    private ItemSearchMerchantBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Arguments follow the base constructor's order, not slot order; for example the name text
        // comes from slot 2, and the masked card that acts as root comes from slot 0.
        super(bindingComponent, root, 0, (CardView)array[6], (ImageView)array[1], (ImageView)array[5], (MaskedCardView)array[0], (TextView)array[3], (TextView)array[4], (TextView)array[2]);
        // Replaced at once by invalidateAll below, which leaves only 0x8 so the first pass
        // attaches the callbacks and fills every view.
        this.mDirtyFlags = -1L;
        // mapBindings has already placed these views in the array, so their tags are reset to
        // null.
        this.imageViewMerchantItemFavorite.setTag(null);
        this.imageViewSearchMerchant.setTag(null);
        this.maskedSearchMerchantCardView.setTag(null);
        this.textViewMerchantDealsCount.setTag(null);
        this.textViewSearchMerchantCategory.setTag(null);
        this.textViewSearchMerchantName.setTag(null);
        this.setRootTag(root);
        // Created before invalidateAll so they exist when the first executeBindings attaches them.
        this.mCallback14 = new OnClickListener(this, 1);
        this.mCallback15 = new OnClickListener(this, 2);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Ids 8, 12 and 16 match the ones the setters pass to notifyPropertyChanged; any other id
        // changes nothing and returns false.
        if (8 == variableId) {
            this.setMerchant((Merchant)variable);
        }
        else if (12 == variableId) {
            this.setFavoriteClickListener((FavoriteMerchantClickListener)variable);
        }
        else {
            if (16 != variableId) {
                variableSet = false;
                return variableSet;
            }
            this.setClickListener((MerchantClickListener)variable);
        }
        return variableSet;
    }
    
    /**
     * Sets only 0x1, so the next pass refreshes the texts and images but does not reattach the
     * click callbacks.
     */
    public void setMerchant(final Merchant mMerchant) {
        this.mMerchant = mMerchant;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }
    
    /**
     * executeBindings does no work for bit 0x2: _internalCallbackOnClick reads
     * mFavoriteClickListener at tap time, so a new listener takes effect on the next tap without
     * any view update.
     */
    public void setFavoriteClickListener(final FavoriteMerchantClickListener mFavoriteClickListener) {
        this.mFavoriteClickListener = mFavoriteClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }
    
    /**
     * Like the favourite listener, this one is read at tap time, so bit 0x4 triggers no view work.
     */
    public void setClickListener(final MerchantClickListener mClickListener) {
        this.mClickListener = mClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }
    
    protected void executeBindings() {
        final long mDirtyFlags;
        // Reading and zeroing the flags in one locked step means a setter that runs during this
        // pass sets bits that survive for the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Merchant mMerchant = this.mMerchant;
        final FavoriteMerchantClickListener mFavoriteClickListener = this.mFavoriteClickListener;
        final MerchantClickListener mClickListener = this.mClickListener;
        String category = null;
        // Merchant data is needed on a merchant change (0x1) or a full refresh (0x8). After
        // setMerchant alone the flags are 0x1, so the texts and images update and the callbacks
        // stay as they are. Right after construction the flags are 0x8, so both blocks below run.
        final long merchantFlags = mDirtyFlags & 0x9L;
        String merchant = null;
        String id = null;
        // With no merchant, or no merchant-related bit, the three strings stay null; on a full
        // refresh the text views are then cleared.
        if (merchantFlags == 0L || mMerchant == null) {
            id = null;
            merchant = null;
        }
        else {
            category = mMerchant.getCategory();
            id = mMerchant.getId();
            merchant = mMerchant.getMerchant();
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            this.imageViewMerchantItemFavorite.setOnClickListener(this.mCallback15);
            this.maskedSearchMerchantCardView.setOnClickListener(this.mCallback14);
        }
        if ((merchantFlags & 0x9L) != 0x0L) {
            BindingAdaptersKt.setMerchantFavorite(this.imageViewMerchantItemFavorite, mMerchant);
            BindingAdaptersKt.setMerchantImage(this.imageViewSearchMerchant, mMerchant);
            // The deals-count view shows the merchant's id string.
            TextViewBindingAdapter.setText(this.textViewMerchantDealsCount, id);
            TextViewBindingAdapter.setText(this.textViewSearchMerchantCategory, category);
            TextViewBindingAdapter.setText(this.textViewSearchMerchantName, merchant);
        }
    }
    
    /**
     * sourceId 1 is a card tap and 2 a favourite tap. If no listener is set the tap is ignored;
     * the merchant is passed on as it is, including null.
     */
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        boolean hasListener = false;
        switch (sourceId) {
            case 2: {
                final Merchant mMerchant = this.mMerchant;
                final FavoriteMerchantClickListener mFavoriteClickListener = this.mFavoriteClickListener;
                hasListener = (mFavoriteClickListener != null);
                if (hasListener) {
                    mFavoriteClickListener.onClick(mMerchant);
                    break;
                }
                break;
            }
            case 1: {
                final MerchantClickListener mClickListener = this.mClickListener;
                final Merchant mMerchant = this.mMerchant;
                hasListener = (mClickListener != null);
                if (hasListener) {
                    mClickListener.onClick(mMerchant);
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * The base was given a field count of 0, so there are no observed fields and no field change
     * ever causes a rebind.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
