/*
 * Parcelable holder whose deals list Gson reads from a "deals" key rather than "data". As a plain
 * class, not a data class, it lacks generated equals and copy.
 */
package com.veldaren.rocketl.customcontent.coupons.data.network

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.veldaren.rocketl.customcontent.coupons.data.models.Deal
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
class SearchResponse(
  @SerializedName("deals") val deals: List<Deal>
) : Parcelable
