/*
 * Binds an ADP ad unit and a click listener to a coupon-styled ad card with headline, body,
 * advertiser and a call-to-action button. Each setter stores its value, sets a dirty bit and
 * requests a rebind. executeBindings takes and clears the bits under a lock, copies the ad's four
 * strings into the text views and, on a full rebind, attaches one click callback to the button. On
 * a click, that callback reads the current listener and ad fields and forwards the ad to the
 * listener, so a later listener change takes effect without attaching anything again.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class ItemCouponAdpAdBindingImpl extends ItemCouponAdpAdBinding implements com.veldaren.rocketl.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the attribution text is found by id, into slot 5; slots 0 to 4 come from views found by
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ad_attribution, 5);
    }
    /**
     * The single click callback, with source id 1; it is created in the constructor and attached
     * in the first full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;

    public ItemCouponAdpAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCouponAdpAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView) bindings[0]
            );
        this.adAdvertiser.setTag(null);
        this.adBody.setTag(null);
        this.adCallToAction.setTag(null);
        this.adHeadline.setTag(null);
        this.maskedCouponAdCardView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind, and it is the only bit that attaches the click
                // callback.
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
        // Id 11 sets the ad and id 16 sets the click listener; any other id returns false.
        if (11 == variableId) {
            setNativeAd((com.veldaren.rocketl.ads.AdpAdUnit) variable);
        }
        else if (16 == variableId) {
            setClickListener((com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNativeAd(@Nullable com.veldaren.rocketl.ads.AdpAdUnit NativeAd) {
        this.mNativeAd = NativeAd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 matches neither mask in executeBindings, so the pass this triggers changes
            // no views; the new listener is picked up at the next click.
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veldaren.rocketl.ads.AdpAdUnit nativeAd = mNativeAd;
        com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener clickListener = mClickListener;
        java.lang.String nativeAdBody = null;
        java.lang.String nativeAdAdvertiser = null;
        java.lang.String nativeAdCallToAction = null;
        java.lang.String nativeAdHeadline = null;

        // The mask 0x5 covers the ad bit 0x1 and the full-rebind bit 0x4. Example: setNativeAd
        // leaves 0x1, and 0x1 & 0x5 is 1, so the strings are read again; setClickListener alone
        // leaves 0x2, and 0x2 & 0x5 is 0.
        if ((dirtyFlags & 0x5L) != 0) {
            if (nativeAd != null) {
                // read nativeAd.callToAction
                nativeAdCallToAction = nativeAd.getCallToAction();
                // read nativeAd.headline
                nativeAdHeadline = nativeAd.getHeadline();
                // read nativeAd.advertiser
                nativeAdAdvertiser = nativeAd.getAdvertiser();
                // read nativeAd.body
                nativeAdBody = nativeAd.getBody();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adAdvertiser, nativeAdAdvertiser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adBody, nativeAdBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adCallToAction, nativeAdCallToAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adHeadline, nativeAdHeadline);
        }
        // Runs only on a full rebind, such as the first pass after construction; changing the ad
        // or the listener never attaches the callback again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.adCallToAction.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // nativeAd
        com.veldaren.rocketl.ads.AdpAdUnit nativeAd = mNativeAd;

        // With no listener set, the click is ignored. sourceId is not checked because this is the
        // only callback, and the ad passed on may be null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            clickListener.onClick(nativeAd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nativeAd
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
