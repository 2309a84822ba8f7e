/*
 * Models one coupon as Gson parses it from JSON and as Android components pass it to each other as
 * a Parcelable. The twelve string fields map to JSON keys through @SerializedName. favorite has no
 * annotation, so Gson matches it by field name, and it is the only mutable field. writeToParcel
 * and createFromParcel must keep the same field order, because a Parcel is read back in sequence
 * with no keys.
 */
package com.veldaren.rocketl.customcontent.coupons.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Coupon(
    @SerializedName("id")
    val id: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("dealtype")
    val dealtype: String,
    @SerializedName("enddate")
    val enddate: String,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("merchant")
    val merchant: String,
    @SerializedName("merchantid")
    val merchantid: String,
    @SerializedName("offer")
    val offer: String,
    @SerializedName("restriction")
    val restriction: String,
    @SerializedName("startdate")
    val startdate: String,
    @SerializedName("url")
    val url: String,
    var favorite: Int,
) : Parcelable {

    override fun describeContents(): Int {
        // Returning 0 says the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(category)
        parcel.writeString(code)
        parcel.writeString(dealtype)
        parcel.writeString(enddate)
        parcel.writeString(logo)
        parcel.writeString(merchant)
        parcel.writeString(merchantid)
        parcel.writeString(offer)
        parcel.writeString(restriction)
        parcel.writeString(startdate)
        parcel.writeString(url)
        // favorite is written last as an int, so it must also be read last, with readInt.
        parcel.writeInt(favorite)
    }

    companion object CREATOR : Parcelable.Creator<Coupon> {
        override fun createFromParcel(parcel: Parcel): Coupon {
            // Arguments follow constructor order, which matches the write order. Each !! holds
            // because every string written comes from a non-null property.
            return Coupon(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Coupon?> {
            // The Parcelable contract needs this to make typed Coupon arrays; every slot starts as
            // null.
            return arrayOfNulls(size)
        }
    }
}
