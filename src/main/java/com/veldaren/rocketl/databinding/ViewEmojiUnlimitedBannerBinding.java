/*
 * Holds typed references to the emoji unlimited banner's card, close button, header text and root
 * FrameLayout. The constructor fills these fields once with views that
 * ViewEmojiUnlimitedBannerBindingImpl resolves. Nothing is bound to these views here; callers use
 * the fields directly.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding that holds the views of the emoji unlimited banner layout.
 *
 * @see ViewEmojiUnlimitedBannerBindingImpl
 */
public abstract class ViewEmojiUnlimitedBannerBinding extends ViewDataBinding {
  /**
   * The subclass passes the root FrameLayout last as bannerRoot; the other arguments must keep
   * this order.
   */
  protected ViewEmojiUnlimitedBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.cardview.widget.CardView bannerCard,
      android.widget.ImageButton bannerCloseBtn, android.widget.TextView bannerHeaderText,
      android.widget.FrameLayout bannerRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerCard = bannerCard;
    this.bannerCloseBtn = bannerCloseBtn;
    this.bannerHeaderText = bannerHeaderText;
    this.bannerRoot = bannerRoot;
  }

  @NonNull
  public final androidx.cardview.widget.CardView bannerCard;
  @NonNull
  public final android.widget.ImageButton bannerCloseBtn;
  @NonNull
  public final android.widget.TextView bannerHeaderText;
  @NonNull
  public final android.widget.FrameLayout bannerRoot;
}
