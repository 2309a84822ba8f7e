/*
 * Declares the ten view fields and three bindable variables of a coupon list item: the coupon, a
 * listener for general coupon clicks and one for the favorite icon. ItemCouponBindingImpl supplies
 * the views through this constructor and implements the abstract setters, while the getters only
 * return the stored fields. Inflation goes through inflateInternal with the item_coupon layout,
 * using the default binding component unless one is given.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon;
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener;
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener;
import com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView;

public abstract class ItemCouponBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewCouponImage;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView dealType;

  @NonNull
  public final ImageView imageViewCouponItemFavorite;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaskedCardView maskedCouponCardView;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView offer;

  @NonNull
  public final TextView remainingDays;

  @NonNull
  public final TextView restriction;

  /**
   * Read by the subclass in executeBindings to fill texts and images; a null coupon leaves the
   * category and offer texts null.
   */
  @Bindable
  protected Coupon mCoupon;

  /**
   * In the subclass, receives clicks from six of the item's views, together with the current
   * coupon.
   */
  @Bindable
  protected CouponClickListener mCouponClickListener;

  /**
   * In the subclass, receives only clicks on the favorite icon.
   */
  @Bindable
  protected FavoriteCouponClickListener mFavoriteClickListener;

  protected ItemCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewCouponImage, TextView category, TextView dealType,
      ImageView imageViewCouponItemFavorite, ImageView logo, MaskedCardView maskedCouponCardView,
      ImageView newIcon, TextView offer, TextView remainingDays, TextView restriction) {
    // The subclass passes 0 local fields, so no observable is watched and every update comes
    // through the setters.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewCouponImage = cardViewCouponImage;
    this.category = category;
    this.dealType = dealType;
    this.imageViewCouponItemFavorite = imageViewCouponItemFavorite;
    this.logo = logo;
    this.maskedCouponCardView = maskedCouponCardView;
    this.newIcon = newIcon;
    this.offer = offer;
    this.remainingDays = remainingDays;
    this.restriction = restriction;
  }

  public abstract void setCoupon(@Nullable Coupon coupon);

  @Nullable
  public Coupon getCoupon() {
    return mCoupon;
  }

  /**
   * The implementation stores the listener and sets a dirty bit; the listener is read when a click
   * happens, not at bind time.
   */
  public abstract void setCouponClickListener(@Nullable CouponClickListener couponClickListener);

  @Nullable
  public CouponClickListener getCouponClickListener() {
    return mCouponClickListener;
  }

  public abstract void setFavoriteClickListener(
      @Nullable FavoriteCouponClickListener favoriteClickListener);

  @Nullable
  public FavoriteCouponClickListener getFavoriteClickListener() {
    return mFavoriteClickListener;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding of the inflated item_coupon layout, attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemCouponBinding>inflateInternal(inflater, R.layout.item_coupon, root, attachToRoot, component);
  }
}
