/*
 * Holds the views of one merchant row and three bindable values: the merchant and two click
 * listeners. The setters are abstract and left to a concrete binding, while the getters read the
 * protected fields directly. The static inflate and bind methods create an instance through
 * ViewDataBinding, using item_merchant and the default binding component.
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
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant;
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener;
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener;
import com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView;

import com.mobi.sportshub.R;

/**
 * Base for one merchant row.
 */
public abstract class ItemMerchantBinding extends ViewDataBinding {

	@NonNull
	public final CardView cardViewMerchantImage;
	@NonNull
	public final ImageView imageViewMerchantItemFavorite;
	@NonNull
	public final ImageView imageViewMerchantLogo;
	@NonNull
	public final MaskedCardView maskedMerchantCardView;
	@NonNull
	public final TextView textViewMerchantCategory;
	@NonNull
	public final TextView textViewMerchantDealsCount;
	@NonNull
	public final TextView textViewMerchantName;

	@Bindable
	protected Merchant mMerchant;

	@Bindable
	protected FavoriteMerchantClickListener mFavoriteClickListener;

	@Bindable
	protected MerchantClickListener mClickListener;

	/**
	 * Takes the seven views already cast by the subclass; _localFieldCount sizes ViewDataBinding's
	 * tracking of observable fields.
	 */
	protected ItemMerchantBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardViewMerchantImage, ImageView imageViewMerchantItemFavorite, ImageView imageViewMerchantLogo, MaskedCardView maskedMerchantCardView, TextView textViewMerchantCategory, TextView textViewMerchantDealsCount, TextView textViewMerchantName) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cardViewMerchantImage = cardViewMerchantImage;
		this.imageViewMerchantItemFavorite = imageViewMerchantItemFavorite;
		this.imageViewMerchantLogo = imageViewMerchantLogo;
		this.maskedMerchantCardView = maskedMerchantCardView;
		this.textViewMerchantCategory = textViewMerchantCategory;
		this.textViewMerchantDealsCount = textViewMerchantDealsCount;
		this.textViewMerchantName = textViewMerchantName;
	}

	/**
	 * A concrete binding decides how storing the merchant affects the views and pending flags.
	 */
	public abstract void setMerchant(@Nullable Merchant merchant);

	/**
	 * Returns whatever mMerchant currently holds, which is null until something assigns it.
	 */
	@Nullable
	public Merchant getMerchant() {
		return mMerchant;
	}

	public abstract void setFavoriteClickListener(@Nullable FavoriteMerchantClickListener favoriteClickListener);

	/**
	 * Reads mFavoriteClickListener straight from the field, with no copy made.
	 */
	@Nullable
	public FavoriteMerchantClickListener getFavoriteClickListener() {
		return mFavoriteClickListener;
	}

	public abstract void setClickListener(@Nullable MerchantClickListener clickListener);

	/**
	 * Reads mClickListener straight from the field; the value is null until it is set.
	 */
	@Nullable
	public MerchantClickListener getClickListener() {
		return mClickListener;
	}

	@NonNull
	public static ItemMerchantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Inflates item_merchant; with attachToRoot false the view is not added to root.
		return ViewDataBinding.inflateInternal(inflater, R.layout.item_merchant, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemMerchantBinding inflate(@NonNull LayoutInflater inflater) {
		// The returned view has no parent, so the caller must attach it, for example in a list
		// adapter.
		return inflate(inflater, null, false);
	}

	public static ItemMerchantBinding bind(@NonNull View view) {
		// The cast assumes the view was inflated from item_merchant, so its binding is an
		// ItemMerchantBinding.
		return (ItemMerchantBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_merchant);
	}
}
