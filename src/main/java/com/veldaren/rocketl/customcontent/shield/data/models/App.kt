/*
 * A row of the apps table, keyed by package name. It also maps to JSON keys through Gson
 * annotations and can be sent in a Parcel. Only isLocked can change after construction.
 * writeToParcel and createFromParcel must keep the same field order: package name, name, category,
 * then the lock flag.
 */
package com.veldaren.rocketl.customcontent.shield.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import io.realm.internal.Keep

@Keep
@Entity(tableName = "apps")
data class App(
        @PrimaryKey @SerializedName("packagename") val packageName: String,
        @SerializedName("name") val name: String,
        @SerializedName("category") val category: String,
        @SerializedName("islocked") var isLocked: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(name)
        parcel.writeString(category)
        // The Boolean is stored as an Int, 1 for locked and 0 for not; the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isLocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<App> {
        override fun createFromParcel(parcel: Parcel): App {
            // Each string is asserted non-null, so a Parcel holding a null string throws here
            // instead of building an App.
            return App(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<App?> {
            return arrayOfNulls(size)
        }
    }
}
