/*
 * Holds the views of the currency screen, including three coin-offer rows that are themselves
 * ItemIapCoinOfferBinding instances. The constructor stores every view and registers each nested
 * binding as contained, so that work pending on the parent also runs on the children. The static
 * bind methods attach an existing view to this binding using the fragment_currency layout id,
 * either with the default binding component or with a given one.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

public abstract class FragmentCurrencyBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar chatToolbar;

  @NonNull
  public final ImageView coinBg;

  @NonNull
  public final Guideline crownTextGuideline;

  @NonNull
  public final ImageView currencyCancel;

  @NonNull
  public final TextView currencyCoinsTv;

  @NonNull
  public final TextView currencyDisclaimer;

  @NonNull
  public final RelativeLayout currencyRoot;

  @NonNull
  public final TextView currencyTitleTv;

  @NonNull
  public final ConstraintLayout goPremiumBanner;

  @NonNull
  public final TextView goPremiumText1;

  @NonNull
  public final ConstraintLayout mainContentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group skuGroup;

  @NonNull
  public final ItemIapCoinOfferBinding skuOffer1;

  @NonNull
  public final ItemIapCoinOfferBinding skuOffer2;

  @NonNull
  public final ItemIapCoinOfferBinding skuOffer3;

  /**
   * _localFieldCount is passed through unchanged; this class declares no bindable variable of its
   * own.
   */
  protected FragmentCurrencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar chatToolbar, ImageView coinBg, Guideline crownTextGuideline,
      ImageView currencyCancel, TextView currencyCoinsTv, TextView currencyDisclaimer,
      RelativeLayout currencyRoot, TextView currencyTitleTv,
      ConstraintLayout goPremiumBanner, TextView goPremiumText1,
      ConstraintLayout mainContentContainer, ProgressBar progressBar, Group skuGroup,
      ItemIapCoinOfferBinding skuOffer1, ItemIapCoinOfferBinding skuOffer2,
      ItemIapCoinOfferBinding skuOffer3) {
    // ViewDataBinding is set up first so that setContainedBinding below has a parent to register
    // with.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatToolbar = chatToolbar;
    this.coinBg = coinBg;
    this.crownTextGuideline = crownTextGuideline;
    this.currencyCancel = currencyCancel;
    this.currencyCoinsTv = currencyCoinsTv;
    this.currencyDisclaimer = currencyDisclaimer;
    this.currencyRoot = currencyRoot;
    this.currencyTitleTv = currencyTitleTv;
    this.goPremiumBanner = goPremiumBanner;
    this.goPremiumText1 = goPremiumText1;
    this.mainContentContainer = mainContentContainer;
    this.progressBar = progressBar;
    this.skuGroup = skuGroup;
    this.skuOffer1 = skuOffer1;
    // Registers the nested row with this binding so that its pending bindings run with the
    // parent's; it is called after the field is assigned because it uses the field.
    setContainedBinding(this.skuOffer1);
    this.skuOffer2 = skuOffer2;
    setContainedBinding(this.skuOffer2);
    this.skuOffer3 = skuOffer3;
    setContainedBinding(this.skuOffer3);
  }

  /**
   * Uses the default component set on DataBindingUtil, which may be null.
   */
  @NonNull
  public static FragmentCurrencyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the view with the given binding component, passed as an Object.
   */
  @Deprecated
  @NonNull
  public static FragmentCurrencyBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Looks up the binding through the layout id, so the view should be the root inflated from
    // fragment_currency; the result is cast to this type.
    return (FragmentCurrencyBinding)bind(bindingComponent, view, R.layout.fragment_currency);
  }
}
