package com.veldaren.rocketl.customcontent.coupons.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The binding adapters that the coupon layouts name.
 */
@BindingAdapter("shouldShow")
fun bindShouldShow(view: View, show: Boolean) {
    view.visibility = if (show) View.VISIBLE else View.GONE
}

@BindingAdapter("couponCode")
fun setCouponCode(view: TextView, coupon: Coupon?) {
    view.text = coupon?.code
}

@BindingAdapter("couponsList")
fun bindCouponsRecyclerView(recyclerView: RecyclerView, coupons: PagedList<Coupon>?) {
    (recyclerView.adapter as? CouponListAdapter)?.submitList(coupons)
}

@BindingAdapter("searchList")
fun bindSearchRecyclerCiew(recyclerView: RecyclerView, coupons: PagedList<Coupon>?) {
    (recyclerView.adapter as? SearchListAdapter)?.submitList(coupons)
}

@BindingAdapter("merchantImage")
fun setMerchantImage(view: ImageView, merchant: Merchant?) {
    Glide.with(view).load(merchant?.logo).into(view)
}

@BindingAdapter("nativeAdImage")
fun setNativeAdImage(view: ImageView, nativeAd: UnifiedNativeAd?) {
    view.setImageDrawable(nativeAd?.icon?.drawable)
}

@BindingAdapter("couponDealType")
fun setCouponDealType(view: TextView, coupon: Coupon?) {
    view.text = coupon?.dealtype
}

@BindingAdapter("couponFavorite")
fun setCouponFavorite(view: ImageView, coupon: Coupon?) {
    setFavoriteIcon(view, coupon?.favorite ?: 0)
}

@BindingAdapter("couponImage")
fun setCouponImage(view: ImageView, coupon: Coupon?) {
    Glide.with(view).load(coupon?.logo).into(view)
}

@BindingAdapter("couponRestriction")
fun setCouponRestriction(view: TextView, coupon: Coupon?) {
    view.text = coupon?.restriction
    view.visibility = if (coupon?.restriction.isNullOrBlank()) View.GONE else View.VISIBLE
}

/**
 * Days from now until the coupon's end date (yyyy-MM-dd); hidden when the date can't be read.
 */
@BindingAdapter("remainingDays")
fun setRemainingDays(view: TextView, coupon: Coupon?) {
    val end = try {
        coupon?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it.enddate) }
    } catch (e: ParseException) {
        null
    }
    if (end == null) {
        view.visibility = View.GONE
        return
    }
    val days = TimeUnit.MILLISECONDS.toDays(end.time - System.currentTimeMillis()).coerceAtLeast(0).toInt()
    view.text = view.resources.getQuantityString(R.plurals.coupon_days_left, days, days)
    view.visibility = View.VISIBLE
}

@BindingAdapter("merchantFavorite")
fun setMerchantFavorite(view: ImageView, merchant: Merchant?) {
    setFavoriteIcon(view, merchant?.favorite ?: 0)
}

private fun setFavoriteIcon(view: ImageView, favorite: Int) {
    view.setImageResource(if (favorite != 0) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
}
