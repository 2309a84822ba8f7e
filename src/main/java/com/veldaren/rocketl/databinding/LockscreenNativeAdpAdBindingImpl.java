/*
 * Binds a native ad unit and a click listener to the lock screen ad layout. Setting either value
 * ORs a bit into mDirtyFlags (0x1 for the ad, 0x2 for the listener) and requests a rebind.
 * executeBindings then copies the headline and body into their text views when the ad bit or the
 * full-refresh bit 0x4 is set, and attaches the two click callbacks only on 0x4, which
 * invalidateAll sets. Taps on the card and the call-to-action button arrive in
 * _internalCallbackOnClick with source ids 1 and 2. That method reads the listener and ad current
 * at tap time, so later changes to either take effect without reattaching the callbacks.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class LockscreenNativeAdpAdBindingImpl extends LockscreenNativeAdpAdBinding implements com.veldaren.rocketl.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Registers slots 5 and 6 only. Slots 0 to 4, used for the root, card, headline, body and
        // button, are filled by mapBindings without an id entry here.
        sViewsWithIds.put(R.id.native_ad_constraint_root, 5);
        sViewsWithIds.put(R.id.native_ad_icon, 6);
    }
    /**
     * Tap handler for rootCard, carrying source id 1; it is created once in the constructor and
     * attached on a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Tap handler for nativeAdCta, carrying source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Bit 0x1 means the ad changed, 0x2 that the listener changed, and 0x4 a full refresh. The
     * initial -1 sets every bit until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    public LockscreenNativeAdpAdBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the bound views at 1 to 4, and the id-only views at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * @param bindingComponent The bindings.
     * @param root The root of the layout.
     */
    @SuppressWarnings("unchecked")
    private LockscreenNativeAdpAdBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull
            Object[] bindings) {
        // Each cast index must match the view's slot; for example, the call-to-action button is
        // slot 4 and the icon is slot 6.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Sets the tag to null on each view in slots 0 to 4 before setRootTag places this binding
        // on the root.
        this.nativeAdBody.setTag(null);
        this.nativeAdCta.setTag(null);
        this.nativeAdHeadline.setTag(null);
        this.rootCard.setTag(null);
        this.rootRectangleContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 1);
        // Both callbacks route back to this object's _internalCallbackOnClick, each with its own
        // source id.
        mCallback2 = new com.veldaren.rocketl.generated.callback.OnClickListener(this, 2);
        // Called after the callbacks are assigned, so the rebind it schedules attaches them rather
        // than null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit. executeBindings still refreshes the text,
                // because it tests the mask 0x5, which includes 0x4.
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
        // Variable id 11 selects the ad and 10 the listener, the same ids the setters pass to
        // notifyPropertyChanged. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (11 == variableId) {
            setNativeAd((com.veldaren.rocketl.ads.AdpAdUnit) variable);
        }
        else if (10 == variableId) {
            // Routed through the subclass setter, which is the only way to set the listener from
            // code holding the parent type.
            setAdClickListener((com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener) variable);
        }
        else {
            // Unknown ids return false, so the caller learns that the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNativeAd(@Nullable com.veldaren.rocketl.ads.AdpAdUnit NativeAd) {
        // Stored before the flag is raised, so a rebind triggered by this call reads the new ad.
        this.mNativeAd = NativeAd;
        synchronized(this) {
            // ORs in the ad bit, so a pending full refresh or listener change is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 11 changed.
        notifyPropertyChanged(11);
        // Schedules executeBindings; bits set before it runs are handled together in one pass.
        super.requestRebind();
    }
    /**
     * Raises bit 0x2, which no block in executeBindings tests, so no view is touched. The new
     * listener still takes effect because _internalCallbackOnClick reads mAdClickListener at tap
     * time.
     */
    public void setAdClickListener(@Nullable com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener AdClickListener) {
        this.mAdClickListener = AdClickListener;
        synchronized(this) {
            // Kept under the same lock as executeBindings, so the bit cannot be lost while flags
            // are being cleared.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers that property 10 changed.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A setter running during binding raises its
        // bit again and requests another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the ad as AdUnit, to which AdpAdUnit is assignable; only its headline and body are
        // read.
        com.veldaren.rocketl.ads.AdUnit nativeAd = mNativeAd;
        com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener adClickListener = mAdClickListener;
        // Both strings stay null when the ad is null, so the text views are set to null text.
        java.lang.String androidDatabindingViewDataBindingSafeUnboxNativeAdHeadline = null;
        java.lang.String nativeAdBodyJavaLangStringNativeAdGetBody = null;

        // Mask 0x5 is the ad bit plus the full-refresh bit. After construction the flags are 0x4,
        // so the text is set. After setNativeAd alone they are 0x1, so the text is set too. After
        // setAdClickListener alone they are 0x2, and this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null ad skips both reads instead of throwing.
                if (nativeAd != null) {
                    // read nativeAd.headline
                    androidDatabindingViewDataBindingSafeUnboxNativeAdHeadline = nativeAd.getHeadline();
                    // read nativeAd.body
                    nativeAdBodyJavaLangStringNativeAdGetBody = nativeAd.getBody();
                }
        }
        // Uses the same mask as the read above, so the text views are written exactly when the
        // strings were just computed.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nativeAdBody, nativeAdBodyJavaLangStringNativeAdGetBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nativeAdHeadline, androidDatabindingViewDataBindingSafeUnboxNativeAdHeadline);
        }
        // The listeners are attached only on a full refresh. Because they read the current ad and
        // listener when tapped, they need no reattaching when either value changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.nativeAdCta.setOnClickListener(mCallback2);
            this.rootCard.setOnClickListener(mCallback1);
        }
    }
    /**
     * sourceId 1 is the card and 2 is the call-to-action button. Both forward the ad current at
     * tap time to the listener, which receives null if no ad has been set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // adClickListener != null
        boolean adClickListenerJavaLangObjectNull = false;
        // adClickListener
        com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener adClickListener = mAdClickListener;
        // nativeAd
        com.veldaren.rocketl.ads.AdpAdUnit nativeAd = mNativeAd;



        // An unknown sourceId matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // adClickListener != null
                adClickListenerJavaLangObjectNull = (adClickListener) != (null);
                // A null listener makes the card tap do nothing.
                if (adClickListenerJavaLangObjectNull) {




                    adClickListener.onClick(nativeAd);
                }
                break;
            }
            // The button tap is handled the same way as the card tap.
            case 2: {
                // adClickListener != null
                adClickListenerJavaLangObjectNull = (adClickListener) != (null);
                if (adClickListenerJavaLangObjectNull) {




                    // Makes the same call as the card branch, so the listener is not told which of
                    // the two views was tapped.
                    adClickListener.onClick(nativeAd);
                }
                break;
            }
        }
    }
}
