/*
 * Binds a native ad object to the views of one coupon-styled ad card. The constructor resolves the
 * card's views into an array, passes them to the parent and schedules a first full pass.
 * setNativeAd stores the ad, sets a dirty bit and asks for a rebind. executeBindings later reads
 * and clears the bits under a lock, copies the ad's call to action, headline, advertiser and body
 * into text views, and passes the ad to an image adapter. The dirty field is the only state shared
 * between the setter and the binding pass.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class ItemCouponAdmobAdBindingImpl extends ItemCouponAdmobAdBinding {

    /**
     * There are no included layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by resource id rather than by binding tag, each keyed to its slot in
     * the bindings array; slots 6 to 8 are filled this way.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ad_view, 6);
        sViewsWithIds.put(R.id.cardView_coupon_image, 7);
        sViewsWithIds.put(R.id.ad_attribution, 8);
    }

    public ItemCouponAdmobAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indexes 0 to 8, the highest index used; the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemCouponAdmobAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing observable is tracked, which is why
        // onFieldChange always returns false; slot 0 is the root masked card.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.gms.ads.formats.UnifiedNativeAdView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView) bindings[0]
            );
        // Clears the tags on the views found by binding tag; the three views found by id are left
        // as they are.
        this.adAdvertiser.setTag(null);
        this.adBody.setTag(null);
        this.adCallToAction.setTag(null);
        this.adHeadline.setTag(null);
        this.adIcon.setTag(null);
        this.maskedCouponAdCardView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of the dirty field with 0x2, so the first pass
        // treats every expression as changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind; executeBindings tests it together with the
                // nativeAd bit 0x1 through the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted and routed to setNativeAd; any other id returns false
        // without changing state.
        if (11 == variableId) {
            setNativeAd((com.google.android.gms.ads.formats.UnifiedNativeAd) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNativeAd(@Nullable com.google.android.gms.ads.formats.UnifiedNativeAd NativeAd) {
        this.mNativeAd = NativeAd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 11 are told first; the views themselves change later, in
        // executeBindings.
        notifyPropertyChanged(11);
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
            // Copying and clearing inside the lock means a setter that runs during this pass sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd = mNativeAd;
        java.lang.String nativeAdCallToAction = null;
        java.lang.String nativeAdHeadline = null;
        java.lang.String nativeAdAdvertiser = null;
        java.lang.String nativeAdBody = null;

        // Example: after setNativeAd the flags are 0x1, and 0x1 & 0x3 is 1, so the getters are
        // read; with a null ad all four strings stay null and each text view receives null.
        if ((dirtyFlags & 0x3L) != 0) {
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
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adAdvertiser, nativeAdAdvertiser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adBody, nativeAdBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adCallToAction, nativeAdCallToAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adHeadline, nativeAdHeadline);
            // The adapter gets the ad itself, null included, rather than one of its fields.
            com.veldaren.rocketl.customcontent.coupons.ui.adapters.BindingAdaptersKt.setNativeAdImage(this.adIcon, nativeAd);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nativeAd
        flag 1 (0x2L): null
    flag mapping end*/
}
