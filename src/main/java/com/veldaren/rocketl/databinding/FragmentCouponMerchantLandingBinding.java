/*
 * Holds the views of the merchant landing layout as public final fields and the
 * MerchantLandingViewModel they display. The constructor receives every view already resolved and
 * stores each one in its field, so callers can use them directly once the binding is built. A
 * subclass must implement setViewModel and store the model in mViewModel, because getViewModel
 * reads only that field.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.MerchantLandingViewModel;
import com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView;

/**
 * Base for the binding of the merchant landing screen; the concrete subclass decides how the view
 * model is applied to the views.
 */
public abstract class FragmentCouponMerchantLandingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayoutMerchantLanding;

  @NonNull
  public final MaskedCardView cardViewMerchantLandingEmpty;

  @NonNull
  public final MaskedCardView cardViewMerchantLandingLogo;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutMerchantLanding;

  @NonNull
  public final MaterialButton imageButtonMerchantLandingBack;

  @NonNull
  public final ImageView imageViewMerchantLandingLogo;

  @NonNull
  public final RecyclerView recyclerViewCouponMerchantLanding;

  @NonNull
  public final TextView textViewMerchantLandingEmpty;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayoutMerchantLanding;

  @NonNull
  public final Toolbar toolbarMerchantLanding;

  @Bindable
  protected MerchantLandingViewModel mViewModel;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding and sets how many observable slots the
   * subclass may register; the subclass passes 3, one for each LiveData it watches.
   */
  protected FragmentCouponMerchantLandingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayoutMerchantLanding,
      MaskedCardView cardViewMerchantLandingEmpty, MaskedCardView cardViewMerchantLandingLogo,
      CoordinatorLayout coordinatorLayoutMerchantLanding,
      MaterialButton imageButtonMerchantLandingBack, ImageView imageViewMerchantLandingLogo,
      RecyclerView recyclerViewCouponMerchantLanding, TextView textViewMerchantLandingEmpty,
      CollapsingToolbarLayout toolbarLayoutMerchantLanding, Toolbar toolbarMerchantLanding) {
    // ViewDataBinding must be set up before the view fields are assigned, since Java requires the
    // super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayoutMerchantLanding = appBarLayoutMerchantLanding;
    this.cardViewMerchantLandingEmpty = cardViewMerchantLandingEmpty;
    this.cardViewMerchantLandingLogo = cardViewMerchantLandingLogo;
    this.coordinatorLayoutMerchantLanding = coordinatorLayoutMerchantLanding;
    this.imageButtonMerchantLandingBack = imageButtonMerchantLandingBack;
    this.imageViewMerchantLandingLogo = imageViewMerchantLandingLogo;
    this.recyclerViewCouponMerchantLanding = recyclerViewCouponMerchantLanding;
    this.textViewMerchantLandingEmpty = textViewMerchantLandingEmpty;
    this.toolbarLayoutMerchantLanding = toolbarLayoutMerchantLanding;
    this.toolbarMerchantLanding = toolbarMerchantLanding;
  }

  /**
   * Implementations are expected to store the model, mark it dirty and request a rebind; passing
   * null is allowed and unbinds the view-model data.
   */
  public abstract void setViewModel(@Nullable MerchantLandingViewModel viewModel);

  /**
   * Returns whatever the last setViewModel stored, or null before the first call.
   */
  @Nullable
  public MerchantLandingViewModel getViewModel() {
    return mViewModel;
  }
}
