/*
 * Binds the currency screen layout by forwarding all work to the three included coin-offer
 * layouts. The static tables tell mapBindings where each id'd view and each included offer goes in
 * a 16-slot array, and the private constructor passes those slots to the base class. No variable
 * feeds any view here: invalidation, the lifecycle owner and binding passes are all passed on to
 * the three offer bindings. mDirtyFlags is shared by invalidateAll, the change callbacks and
 * executeBindings, and is only read or written inside synchronized(this).
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public class FragmentCurrencyBindingImpl extends FragmentCurrencyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 16 to match the slot count given to mapBindings; only slot 1 carries includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The three include tags inside the view at slot 1 become item_iap_coin_offer bindings
        // stored at slots 2, 3 and 4, which the constructor casts to skuOffer1, skuOffer2 and
        // skuOffer3.
        sIncludes.setIncludes(1, 
            new String[] {"item_iap_coin_offer", "item_iap_coin_offer", "item_iap_coin_offer"},
            new int[] {2, 3, 4},
            new int[] {R.layout.item_iap_coin_offer,
                R.layout.item_iap_coin_offer,
                R.layout.item_iap_coin_offer});
        // Gives each id'd view a slot from 5 to 15; slots 0 to 4 are taken by the root, the
        // include container and the three includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.chatToolbar, 5);
        sViewsWithIds.put(R.id.currency_cancel, 6);
        sViewsWithIds.put(R.id.coin_bg, 7);
        sViewsWithIds.put(R.id.currency_coins_tv, 8);
        sViewsWithIds.put(R.id.goPremiumBanner, 9);
        sViewsWithIds.put(R.id.crownTextGuideline, 10);
        sViewsWithIds.put(R.id.goPremiumText1, 11);
        sViewsWithIds.put(R.id.currency_title_tv, 12);
        sViewsWithIds.put(R.id.skuGroup, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
        sViewsWithIds.put(R.id.currency_disclaimer, 15);
    }

    public FragmentCurrencyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 16 slots; delegating through this()
        // lets the final fields be set from that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentCurrencyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, matching ids 0 to 2 in onFieldChange; the casts
        // follow the base parameter order, not slot order, so slot 5 comes first and the root from
        // slot 0 is seventh.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (com.veldaren.rocketl.databinding.ItemIapCoinOfferBinding) bindings[2]
            , (com.veldaren.rocketl.databinding.ItemIapCoinOfferBinding) bindings[3]
            , (com.veldaren.rocketl.databinding.ItemIapCoinOfferBinding) bindings[4]
            );
        // Clears the tags of the root and the include container, the two views not located through
        // sViewsWithIds.
        this.currencyRoot.setTag(null);
        this.mainContentContainer.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the whole-binding flag so the first pass runs fully.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the whole-binding bit; plain assignment drops any per-offer bits
                // already set.
                mDirtyFlags = 0x8L;
        }
        // Each included binding keeps its own dirty state, so each must be invalidated separately.
        skuOffer1.invalidateAll();
        skuOffer2.invalidateAll();
        skuOffer3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags first, then each included binding in turn; any pending one
        // makes the result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (skuOffer1.hasPendingBindings()) {
            return true;
        }
        if (skuOffer2.hasPendingBindings()) {
            return true;
        }
        if (skuOffer3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every call returns true whatever the id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down ties the included offers to the same lifecycle as this binding.
        skuOffer1.setLifecycleOwner(lifecycleOwner);
        skuOffer2.setLifecycleOwner(lifecycleOwner);
        skuOffer3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 select skuOffer1, skuOffer2 and skuOffer3; any other id returns
        // false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSkuOffer1((com.veldaren.rocketl.databinding.ItemIapCoinOfferBinding) object, fieldId);
            case 1 :
                return onChangeSkuOffer2((com.veldaren.rocketl.databinding.ItemIapCoinOfferBinding) object, fieldId);
            case 2 :
                return onChangeSkuOffer3((com.veldaren.rocketl.databinding.ItemIapCoinOfferBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 is BR._all
    private boolean onChangeSkuOffer1(com.veldaren.rocketl.databinding.ItemIapCoinOfferBinding SkuOffer1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1 for skuOffer1; returning true lets the base class schedule a
                    // rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkuOffer2(com.veldaren.rocketl.databinding.ItemIapCoinOfferBinding SkuOffer2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Same as above with bit 0x2 for skuOffer2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkuOffer3(com.veldaren.rocketl.databinding.ItemIapCoinOfferBinding SkuOffer3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Same as above with bit 0x4 for skuOffer3.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive during this pass set fresh
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included offer's pending bindings within this same pass.
        executeBindingsOn(skuOffer1);
        executeBindingsOn(skuOffer2);
        executeBindingsOn(skuOffer3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skuOffer1
        flag 1 (0x2L): skuOffer2
        flag 2 (0x4L): skuOffer3
        flag 3 (0x8L): null
    flag mapping end*/
}
