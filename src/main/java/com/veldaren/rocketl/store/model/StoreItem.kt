/*
 * Describes one store listing that Gson fills from JSON through the SerializedName keys and that
 * travels between screens as a Parcelable. The adapters put it into an Intent extra, and
 * StoreItem(parcel) rebuilds it through CREATOR. writeToParcel and the parcel constructor must
 * keep the same field order: eight constructor values first, then packageName and itemType.
 * category is not written, so a rebuilt item has its declared value.
 */
package com.veldaren.rocketl.store.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.veldaren.rocketl.store.ui.StoreFrontItem

open class StoreItem(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("developer") val developer: String,
    @SerializedName("price_in_cents") val priceInCents: Double,
    @SerializedName("play_store_url") val playStoreUrl: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("feature_image_url") val featuredImageUrl: String?,
    @SerializedName("screenshots") val screenshots: String?
) : Parcelable, StoreFrontItem {
    /**
     * The read order must match writeToParcel exactly. Null strings come back as "", except
     * featuredImageUrl, which keeps its null; a null screenshots is "" after a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readDouble(),
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readString(),
        parcel.readString()?:""
    ) {
        // These two are body properties, not constructor parameters, so they are read last, after
        // the primary constructor has run their initializers. The read value replaces the
        // defaults, so a null itemType written to the parcel comes back as null, not
        // "Application".
        packageName = parcel.readString()
        itemType = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(developer)
        parcel.writeDouble(priceInCents)
        parcel.writeString(playStoreUrl)
        parcel.writeString(iconUrl)
        parcel.writeString(featuredImageUrl)
        // A null screenshots is written as "", so the reader never sees null for it.
        parcel.writeString(screenshots?:"")
        parcel.writeString(packageName)
        parcel.writeString(itemType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreItem> {
        override fun createFromParcel(parcel: Parcel): StoreItem {
            return StoreItem(parcel)
        }

        override fun newArray(size: Int): Array<StoreItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The setter is private, so only Gson or the parcel constructor gives it a value; the adapters
     * send it as the clicked_package tracking value.
     */
    @SerializedName("package_name")
    var packageName: String? = null
        private set
    @SerializedName("item_type")
    open var itemType: String? = "Application"
    /**
     * This is not parceled; only a subclass override or the initializer sets what a rebuilt item
     * reports.
     */
    @SerializedName("category")
    open val category: String = "Icon Pack"
}
