/*
 * Gson fills this Parcelable holder for getCouponsAsync replies from the JSON "data" array, and
 * @Keep stops shrinking from removing it.
 */
package com.veldaren.rocketl.customcontent.coupons.data.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class CouponsResponse(
  @SerializedName("data") val coupons: List<Coupon>
) : Parcelable
