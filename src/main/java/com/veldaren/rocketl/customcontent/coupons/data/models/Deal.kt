/*
 * Models one coupon deal that Gson fills from the JSON keys named in each SerializedName, while
 * favorite, unannotated and mutable, binds by its own name. It also crosses Android component
 * boundaries as a Parcelable: writeToParcel writes the fields and Creator.createFromParcel reads
 * them back in the same fixed order.
 */
package com.veldaren.rocketl.customcontent.coupons.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker removing or renaming this class, so Gson's name-based reflection and the
 * CREATOR lookup still work.
 */
@Keep
data class Deal(
    @SerializedName("id") val id: String,
    @SerializedName("merchant") val merchant: String,
    @SerializedName("merchantid") val merchantid: String,
    @SerializedName("offer") val offer: String,
    @SerializedName("restriction") val restriction: String,
    @SerializedName("url") val url: String,
    @SerializedName("code") val code: String,
    @SerializedName("startdate") val startdate: String,
    @SerializedName("enddate") val enddate: String,
    @SerializedName("category") val category: String,
    @SerializedName("dealtype") val dealtype: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("image") val image: String,
    @SerializedName("website") val website: String,
    var favorite: Int
) : Parcelable {

    class Creator : Parcelable.Creator<Deal> {

        override fun createFromParcel(source: Parcel): Deal {
            // readString returns String?, so orEmpty maps a null to "" to fit the non-null
            // constructor parameters.
            val id = source.readString().orEmpty()
            val merchant = source.readString().orEmpty()
            val merchantId = source.readString().orEmpty()
            val offer = source.readString().orEmpty()
            val restriction = source.readString().orEmpty()
            val url = source.readString().orEmpty()
            val code = source.readString().orEmpty()
            val startDate = source.readString().orEmpty()
            val endDate = source.readString().orEmpty()
            val category = source.readString().orEmpty()
            val dealType = source.readString().orEmpty()
            val logo = source.readString().orEmpty()
            val image = source.readString().orEmpty()
            val website = source.readString().orEmpty()
            // The int is read last because writeToParcel writes it last; reading any field out of
            // order would shift every later value into the wrong property.
            val favorite = source.readInt()

            return Deal(
                id,
                merchant,
                merchantId,
                offer,
                restriction,
                url,
                code,
                startDate,
                endDate,
                category,
                dealType,
                logo,
                image,
                website,
                favorite
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Deal>(size)

    }

    override fun describeContents() = 0

    /**
     * Writes fourteen strings then one int; createFromParcel depends on this exact sequence, so a
     * new property must go at the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(merchant)
        parcel.writeString(merchantid)
        parcel.writeString(offer)
        parcel.writeString(restriction)
        parcel.writeString(url)
        parcel.writeString(code)
        parcel.writeString(startdate)
        parcel.writeString(enddate)
        parcel.writeString(category)
        parcel.writeString(dealtype)
        parcel.writeString(logo)
        parcel.writeString(image)
        parcel.writeString(website)
        parcel.writeInt(favorite)
    }

    companion object {
        /**
         * JvmField makes CREATOR a public static field on Deal, which is where the Android Parcel
         * machinery looks for it when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Deal> = Creator()
    }
}
