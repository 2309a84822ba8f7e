/*
 * Holds the lock screen native ad's views together with the two values bound into them: the ad
 * whose headline and body fill the text views, and the listener told when the card or
 * call-to-action button is tapped. The views are fixed at construction. The ad and listener are
 * protected fields that LockscreenNativeAdpAdBindingImpl sets through its setters, which mark the
 * binding dirty and schedule a rebind.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.veldaren.rocketl.ads.AdpAdUnit;
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener;

/**
 * Data binding that holds the views of the lock screen native ad layout and the bound ad and click listener.
 *
 * @see LockscreenNativeAdpAdBindingImpl
 */
public abstract class LockscreenNativeAdpAdBinding extends ViewDataBinding {
  /**
   * rootRectangleContainer is the root view and rootCard the card inside it. The subclass must
   * supply the views in this parameter order.
   */
  protected LockscreenNativeAdpAdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.TextView nativeAdBody,
      androidx.constraintlayout.widget.ConstraintLayout nativeAdConstraintRoot,
      com.google.android.material.button.MaterialButton nativeAdCta, android.widget.TextView nativeAdHeadline,
      android.widget.ImageView nativeAdIcon, androidx.cardview.widget.CardView rootCard,
      android.widget.RelativeLayout rootRectangleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdBody = nativeAdBody;
    this.nativeAdConstraintRoot = nativeAdConstraintRoot;
    this.nativeAdCta = nativeAdCta;
    this.nativeAdHeadline = nativeAdHeadline;
    this.nativeAdIcon = nativeAdIcon;
    this.rootCard = rootCard;
    this.rootRectangleContainer = rootRectangleContainer;
  }

  @NonNull
  public final android.widget.TextView nativeAdBody;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout nativeAdConstraintRoot;
  @NonNull
  public final com.google.android.material.button.MaterialButton nativeAdCta;
  @NonNull
  public final android.widget.TextView nativeAdHeadline;
  @NonNull
  public final android.widget.ImageView nativeAdIcon;
  @NonNull
  public final androidx.cardview.widget.CardView rootCard;
  @NonNull
  public final android.widget.RelativeLayout rootRectangleContainer;
  /**
   * The ad currently shown; when it is null, the next rebind sets the headline and body to null
   * text.
   */
  @Bindable
  protected AdpAdUnit mNativeAd;
  /**
   * Receives the current ad when the card or button is tapped; when null, taps do nothing.
   */
  @Bindable
  protected AdpShieldNativeAdClickListener mAdClickListener;

  /**
   * Only the ad setter is declared here. The listener setter exists only in the subclass, so code
   * holding this type can set the listener only through setVariable.
   */
  public abstract void setNativeAd(@Nullable AdpAdUnit nativeAd);
}
