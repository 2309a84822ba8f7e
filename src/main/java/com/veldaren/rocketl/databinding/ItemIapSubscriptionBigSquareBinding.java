/*
 * Abstract binding for the big square subscription offer. It exposes the card and constraint
 * roots, the price, title and subtitle, a divider, and a description block made of a title, four
 * check icons and four text lines. It has no bindable variables, so callers set these views
 * directly. inflate and bind pass the layout resource to ViewDataBinding for the concrete
 * instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;

/**
 * Base for a big square subscription offer.
 */
public abstract class ItemIapSubscriptionBigSquareBinding extends ViewDataBinding {

	@NonNull
	public final CardView rootCard;
	@NonNull
	public final ConstraintLayout subscriptionConstraintRoot;
	@NonNull
	public final TextView priceText;
	/**
	 * Typed as a plain View, so only View methods are available without a cast.
	 */
	@NonNull
	public final View divLine;
	@NonNull
	public final TextView titleTv;
	@NonNull
	public final TextView subtitleTv;
	@NonNull
	public final TextView descriptionTitle;
	/**
	 * Four check icons, Zero to Three; the four description lines below use the same suffixes.
	 */
	@NonNull
	public final ImageView checkZero;
	@NonNull
	public final ImageView checkOne;
	@NonNull
	public final ImageView checkTwo;
	@NonNull
	public final ImageView checkThree;
	@NonNull
	public final TextView descriptionLineZero;
	@NonNull
	public final TextView descriptionLineOne;
	@NonNull
	public final TextView descriptionLineTwo;
	@NonNull
	public final TextView descriptionLineThree;

	/**
	 * Fifteen view parameters, each stored in the field of the same name; the order here is the
	 * order the concrete constructor must pass them.
	 */
	protected ItemIapSubscriptionBigSquareBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView rootCard, ConstraintLayout subscriptionConstraintRoot, TextView priceText, View divLine, TextView titleTv, TextView subtitleTv, TextView descriptionTitle, ImageView checkZero, ImageView checkOne, ImageView checkTwo, ImageView checkThree, TextView descriptionLineZero, TextView descriptionLineOne, TextView descriptionLineTwo, TextView descriptionLineThree) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootCard = rootCard;
		this.subscriptionConstraintRoot = subscriptionConstraintRoot;
		this.priceText = priceText;
		this.divLine = divLine;
		this.titleTv = titleTv;
		this.subtitleTv = subtitleTv;
		this.descriptionTitle = descriptionTitle;
		this.checkZero = checkZero;
		this.checkOne = checkOne;
		this.checkTwo = checkTwo;
		this.checkThree = checkThree;
		this.descriptionLineZero = descriptionLineZero;
		this.descriptionLineOne = descriptionLineOne;
		this.descriptionLineTwo = descriptionLineTwo;
		this.descriptionLineThree = descriptionLineThree;
	}

	@NonNull
	public static ItemIapSubscriptionBigSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_iap_subscription_big_square, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemIapSubscriptionBigSquareBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ItemIapSubscriptionBigSquareBinding bind(@NonNull View view) {
		// Casts the binding found for this view under item_iap_subscription_big_square, so the
		// view must come from that layout.
		return (ItemIapSubscriptionBigSquareBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_iap_subscription_big_square);
	}
}
