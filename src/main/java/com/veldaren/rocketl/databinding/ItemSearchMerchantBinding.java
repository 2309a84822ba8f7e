/*
 * Declares the views of the search-merchant row and three bindable values: a merchant and two
 * click listeners. Their setters are abstract and their getters return the stored fields. inflate
 * builds the item_search_merchant layout and its binding in one step. It uses the default
 * DataBindingComponent unless a component is passed.
 */
package com.veldaren.rocketl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant;
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener;
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener;
import com.veldaren.rocketl.customcontent.coupons.ui.views.MaskedCardView;

public abstract class ItemSearchMerchantBinding extends ViewDataBinding {
  public final CardView cardViewSearchMerchantImage;

  public final ImageView imageViewMerchantItemFavorite;

  public final ImageView imageViewSearchMerchant;

  public final MaskedCardView maskedSearchMerchantCardView;

  public final TextView textViewMerchantDealsCount;

  public final TextView textViewSearchMerchantCategory;

  public final TextView textViewSearchMerchantName;

  @Bindable
  protected FavoriteMerchantClickListener mFavoriteClickListener;

  @Bindable
  protected Merchant mMerchant;

  @Bindable
  protected MerchantClickListener mClickListener;

  /**
   * Only stores the views it is given, so each caller must pass them in exactly this parameter
   * order.
   */
  protected ItemSearchMerchantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewSearchMerchantImage, ImageView imageViewMerchantItemFavorite,
      ImageView imageViewSearchMerchant, MaskedCardView maskedSearchMerchantCardView,
      TextView textViewMerchantDealsCount, TextView textViewSearchMerchantCategory,
      TextView textViewSearchMerchantName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewSearchMerchantImage = cardViewSearchMerchantImage;
    this.imageViewMerchantItemFavorite = imageViewMerchantItemFavorite;
    this.imageViewSearchMerchant = imageViewSearchMerchant;
    this.maskedSearchMerchantCardView = maskedSearchMerchantCardView;
    this.textViewMerchantDealsCount = textViewMerchantDealsCount;
    this.textViewSearchMerchantCategory = textViewSearchMerchantCategory;
    this.textViewSearchMerchantName = textViewSearchMerchantName;
  }

  public abstract void setFavoriteClickListener(
      FavoriteMerchantClickListener favoriteClickListener);

  /**
   * May be null, for example before any favorite listener has been set.
   */
  @Nullable
  public FavoriteMerchantClickListener getFavoriteClickListener() {
    return mFavoriteClickListener;
  }

  public abstract void setMerchant(Merchant merchant);

  /**
   * Returns the stored field, which may be null before a merchant is set.
   */
  @Nullable
  public Merchant getMerchant() {
    return mMerchant;
  }

  public abstract void setClickListener(MerchantClickListener clickListener);

  /**
   * May be null when no row listener has been set.
   */
  @Nullable
  public MerchantClickListener getClickListener() {
    return mClickListener;
  }

  public static ItemSearchMerchantBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, LayoutInflater uses root only for layout parameters, and the caller
    // adds the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchMerchantBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates item_search_merchant and returns the binding created for it, typed as
    // ItemSearchMerchantBinding.
    return ViewDataBinding.<ItemSearchMerchantBinding>inflateInternal(inflater, R.layout.item_search_merchant, root, attachToRoot, component);
  }
}
