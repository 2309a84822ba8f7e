/*
 * Models one merchant read by Gson from the JSON keys in its SerializedName annotations, with a
 * mutable favorite bound by its own name. It is Parcelable with the same scheme as Deal: eight
 * strings, then the favorite int, are written and read back in one fixed order.
 */
package com.veldaren.rocketl.customcontent.coupons.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Merchant(
    @SerializedName("id") val id: String,
    @SerializedName("merchant") val merchant: String,
    @SerializedName("website") val website: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("url") val url: String,
    @SerializedName("country") val country: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("category") val category: String,
    var favorite: Int
) : Parcelable {

    class Creator : Parcelable.Creator<Merchant> {

        override fun createFromParcel(parcel: Parcel): Merchant {
            // Each string is read into a nullable local; the orEmpty calls in the constructor
            // below turn a null into "" before building the Merchant.
            val id = parcel.readString()
            val merchant = parcel.readString()
            val website = parcel.readString()
            val slug = parcel.readString()
            val url = parcel.readString()
            val country = parcel.readString()
            val logo = parcel.readString()
            val category = parcel.readString()
            val favorite = parcel.readInt()

            return Merchant(id.orEmpty(), merchant.orEmpty(), website.orEmpty(), slug.orEmpty(), url.orEmpty(), country.orEmpty(), logo.orEmpty(), category.orEmpty(), favorite)
        }

        override fun newArray(size: Int) = arrayOfNulls<Merchant>(size)

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(merchant)
        parcel.writeString(website)
        parcel.writeString(slug)
        parcel.writeString(url)
        parcel.writeString(country)
        parcel.writeString(logo)
        parcel.writeString(category)
        // Written last to match the final readInt in createFromParcel.
        parcel.writeInt(favorite)
    }

    companion object {
        /**
         * Exposed as a static field so the Android framework can find it when rebuilding a
         * Merchant from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Merchant> = Creator()
    }
}
