/*
 * Fills the sponsored-message row from one AdUnit. The headline, subject and hotspot go into three
 * text views, with empty strings when no unit is set, and five views are passed with the unit to
 * showAdUnit. setAdUnit and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits and adds local bits that choose between the unit's
 * getters and empty strings before writing the views.
 */
package com.veldaren.rocketl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class ItemMessageSponsoredCtaBindingImpl extends ItemMessageSponsoredCtaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 10 hold views that have ids but no expressions. Slots 0 to 5 hold the root
        // and the bound views.
        sViewsWithIds.put(R.id.spon_container, 6);
        sViewsWithIds.put(R.id.spon_cta, 7);
        sViewsWithIds.put(R.id.view3, 8);
        sViewsWithIds.put(R.id.frameLayout, 9);
        sViewsWithIds.put(R.id.ad_adchoices_container, 10);
    }
    // views
    private final android.widget.FrameLayout mboundView0;

    public ItemMessageSponsoredCtaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemMessageSponsoredCtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[8]
            );
        // The root frame at slot 0 has no field in the base class, so it is kept here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sponAdLabel.setTag(null);
        // Three text views get fixed string tags instead of null, so these tags stay on the views
        // after binding.
        this.sponHotspot.setTag("bodyView");
        this.sponIv.setTag(null);
        this.sponSender.setTag("headlineView");
        this.sponSubject.setTag("advertiserView");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is part of the 0x3 mask, so the first pass writes every view.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 7, the ad unit, is accepted; any other id returns false.
        if (7 == variableId) {
            setAdUnit((com.veldaren.rocketl.ads.AdUnit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdUnit(com.veldaren.rocketl.ads.AdUnit AdUnit) {
        this.mAdUnit = AdUnit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
            // Copying and clearing under the lock lets a setAdUnit made during this pass set bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.veldaren.rocketl.ads.AdUnit adUnit = mAdUnit;
        boolean adUnitNotNull = false;
        java.lang.String adUnitHotspot = null;
        java.lang.String adUnitHeadline = null;
        java.lang.String adUnitSubject = null;
        java.lang.String senderText = null;
        java.lang.String subjectText = null;
        java.lang.String hotspotText = null;

        // 0x3 matches the adUnit bit or the full-refresh bit. For example, setAdUnit(x) sets 0x1,
        // and 0x1 & 0x3 is nonzero, so the unit is checked for null.
        if ((dirtyFlags & 0x3L) != 0) {

                // read adUnit != null
                adUnitNotNull = (adUnit) != (null);
                // A non-null unit sets 0x8, 0x20 and 0x80, which enable the three getter reads. A
                // null unit sets 0x4, 0x10 and 0x40 instead, so no getter runs.
                if(adUnitNotNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
        }

        // Each getter runs only when its bit says the unit is non-null; the inner null check
        // repeats that test.
        if ((dirtyFlags & 0x80L) != 0) {

                if (adUnit != null) {
                    // read adUnit.hotspot
                    adUnitHotspot = adUnit.getHotspot();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                if (adUnit != null) {
                    // read adUnit.headline
                    adUnitHeadline = adUnit.getHeadline();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                if (adUnit != null) {
                    // read adUnit.subject
                    adUnitSubject = adUnit.getSubject();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null unit gives "" rather than null. A non-null unit whose getter returns null
            // still passes null to the text view.
            senderText = adUnitNotNull ? adUnitHeadline : "";
            subjectText = adUnitNotNull ? adUnitSubject : "";
            hotspotText = adUnitNotNull ? adUnitHotspot : "";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each of the five views receives the unit, possibly null, through showAdUnit.
            // sponAdLabel and sponIv get only this call and no text.
            com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.AdUnitModelKt.showAdUnit(this.sponAdLabel, adUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sponHotspot, hotspotText);
            com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.AdUnitModelKt.showAdUnit(this.sponHotspot, adUnit);
            com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.AdUnitModelKt.showAdUnit(this.sponIv, adUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sponSender, senderText);
            com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.AdUnitModelKt.showAdUnit(this.sponSender, adUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sponSubject, subjectText);
            com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models.AdUnitModelKt.showAdUnit(this.sponSubject, adUnit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adUnit
        flag 1 (0x2L): null
        flag 2 (0x4L): adUnit != null ? adUnit.headline : "" == false
        flag 3 (0x8L): adUnit != null ? adUnit.headline : "" == true
        flag 4 (0x10L): adUnit != null ? adUnit.subject : "" == false
        flag 5 (0x20L): adUnit != null ? adUnit.subject : "" == true
        flag 6 (0x40L): adUnit != null ? adUnit.hotspot : "" == false
        flag 7 (0x80L): adUnit != null ? adUnit.hotspot : "" == true
    flag mapping end*/
}
