/*
 * Abstract binding for a native ad row in the coupon list. It holds the views of one ad, including
 * the UnifiedNativeAdView container and its text, icon and button children, inside two card views.
 * Its one bindable variable is the UnifiedNativeAd, and setNativeAd is abstract so the subclass
 * can track the change and rebind. inflate and bind pass the layout resource to ViewDataBinding
 * for the concrete instance.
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
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.button.MaterialButton;
import com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView;

import com.mobi.sportshub.R;

/**
 * Base for a native AdMob ad row in the coupon lists.
 */
public abstract class ItemCouponAdmobAdBinding extends ViewDataBinding {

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
	public final ImageView adIcon;
	/**
	 * Ad container view; the text, icon and button fields are separate references, and nothing in
	 * this class links them to it.
	 */
	@NonNull
	public final UnifiedNativeAdView adView;
	@NonNull
	public final CardView cardViewCouponImage;
	@NonNull
	public final MaskedCardView maskedCouponAdCardView;

	/**
	 * Stored by the subclass setter and returned by getNativeAd; null until set.
	 */
	@Bindable
	protected UnifiedNativeAd mNativeAd;

	protected ItemCouponAdmobAdBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adAdvertiser, TextView adAttribution, TextView adBody, MaterialButton adCallToAction, TextView adHeadline, ImageView adIcon, UnifiedNativeAdView adView, CardView cardViewCouponImage, MaskedCardView maskedCouponAdCardView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.adAdvertiser = adAdvertiser;
		this.adAttribution = adAttribution;
		this.adBody = adBody;
		this.adCallToAction = adCallToAction;
		this.adHeadline = adHeadline;
		this.adIcon = adIcon;
		this.adView = adView;
		this.cardViewCouponImage = cardViewCouponImage;
		this.maskedCouponAdCardView = maskedCouponAdCardView;
	}

	public abstract void setNativeAd(@Nullable UnifiedNativeAd nativeAd);

	@Nullable
	public UnifiedNativeAd getNativeAd() {
		return mNativeAd;
	}

	@NonNull
	public static ItemCouponAdmobAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Builds the row from item_coupon_admob_ad; the constructor above fills the nine view
		// fields from that layout.
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_coupon_admob_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemCouponAdmobAdBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemCouponAdmobAdBinding bind(@NonNull View view) {
		return (ItemCouponAdmobAdBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_coupon_admob_ad);
	}
}
