/*
 * Declares the view fields and two bindable variables of a coupon-styled ADP ad card, and leaves
 * both setters abstract for ItemCouponAdpAdBindingImpl, which also fills the view fields through
 * this constructor. The getters only return the stored fields. Both inflate overloads end in
 * inflateInternal with the item_coupon_adp_ad layout.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.AdpAdUnit;
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener;
import com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView;

public abstract class ItemCouponAdpAdBinding extends ViewDataBinding {
  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final TextView adAttribution;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final MaterialButton adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MaskedCardView maskedCouponAdCardView;

  /**
   * Written only by the subclass setter; the subclass reads it when the call-to-action button is
   * clicked.
   */
  @Bindable
  protected AdpNativeAdClickListener mClickListener;

  /**
   * Source of the four ad texts; a null value makes the binding pass send null text to all four
   * views.
   */
  @Bindable
  protected AdpAdUnit mNativeAd;

  protected ItemCouponAdpAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adAdvertiser, TextView adAttribution, TextView adBody, MaterialButton adCallToAction,
      TextView adHeadline, MaskedCardView maskedCouponAdCardView) {
    // The subclass passes 0 as the local field count, since no observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.adAdvertiser = adAdvertiser;
    this.adAttribution = adAttribution;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.maskedCouponAdCardView = maskedCouponAdCardView;
  }

  /**
   * The implementation stores the listener and sets a dirty bit; the listener is read at click
   * time, not at bind time.
   */
  public abstract void setClickListener(@Nullable AdpNativeAdClickListener clickListener);

  @Nullable
  public AdpNativeAdClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setNativeAd(@Nullable AdpAdUnit nativeAd);

  @Nullable
  public AdpAdUnit getNativeAd() {
    return mNativeAd;
  }

  @NonNull
  public static ItemCouponAdpAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponAdpAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, attaching the view to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemCouponAdpAdBinding>inflateInternal(inflater, R.layout.item_coupon_adp_ad, root, attachToRoot, component);
  }
}
