/*
 * Declares the view fields of the sponsored-message layout and the AdUnit variable it shows,
 * leaving setAdUnit to a subclass. bind attaches a binding to an already inflated
 * item_message_sponsored_cta view. The one-argument form uses the default DataBindingComponent.
 */
package com.veldaren.rocketl.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.ads.AdUnit;

public abstract class ItemMessageSponsoredCtaBinding extends ViewDataBinding {
  public final FrameLayout adAdchoicesContainer;

  public final FrameLayout frameLayout;

  public final TextView sponAdLabel;

  public final ConstraintLayout sponContainer;

  public final Button sponCta;

  public final TextView sponHotspot;

  public final ImageView sponIv;

  public final TextView sponSender;

  public final TextView sponSubject;

  /**
   * Holds the unit most recently given to setAdUnit, which the subclass reads when it writes the
   * views.
   */
  @Bindable
  protected AdUnit mAdUnit;

  public final View view3;

  protected ItemMessageSponsoredCtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adAdchoicesContainer, FrameLayout frameLayout, TextView sponAdLabel,
      ConstraintLayout sponContainer, Button sponCta, TextView sponHotspot, ImageView sponIv,
      TextView sponSender, TextView sponSubject, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adAdchoicesContainer = adAdchoicesContainer;
    this.frameLayout = frameLayout;
    this.sponAdLabel = sponAdLabel;
    this.sponContainer = sponContainer;
    this.sponCta = sponCta;
    this.sponHotspot = sponHotspot;
    this.sponIv = sponIv;
    this.sponSender = sponSender;
    this.sponSubject = sponSubject;
    this.view3 = view3;
  }

  /**
   * The subclass stores the unit, marks it dirty and requests a rebind.
   */
  public abstract void setAdUnit(AdUnit adUnit);

  public static ItemMessageSponsoredCtaBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageSponsoredCtaBinding bind(View view,
      Object component) {
    // Binds against the item_message_sponsored_cta layout id and casts the returned binding to
    // this type.
    return (ItemMessageSponsoredCtaBinding)bind(component, view, R.layout.item_message_sponsored_cta);
  }
}
