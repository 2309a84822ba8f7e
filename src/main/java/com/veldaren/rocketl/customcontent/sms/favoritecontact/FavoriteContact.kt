/*
 * Room row for a favorite contact that can also be passed between Android components as a
 * Parcelable. writeToParcel and createFromParcel must handle the fields in the same order. Each
 * nullable number is preceded by an int flag, 1 when present and 0 when null, and the reader uses
 * that flag to decide whether to read the value.
 */
package com.veldaren.rocketl.customcontent.sms.favoritecontact

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.veldaren.rocketl.localsearch.base.SearchFeedItem

@Entity(tableName = "favorite_contacts")
data class FavoriteContact(

        @PrimaryKey(autoGenerate = true)
        val contactId: Long?,

        val contactName: String?,

        val contactAddress: String?,

        val contactPhotoUri: String?,

        var timesContacted: Int?,

        var lastContacted: Long?,

        val readState: Boolean

) : SearchFeedItem, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        contactId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        // Strings need no presence flag because writeString and readString carry null themselves.
        parcel.writeString(contactName)
        parcel.writeString(contactAddress)
        parcel.writeString(contactPhotoUri)

        timesContacted?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        lastContacted?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        // Booleans are stored as an int, and any nonzero value is read back as true.
        parcel.writeInt(if (readState) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoriteContact> {
        override fun createFromParcel(parcel: Parcel): FavoriteContact {
            // Arguments are read in constructor order, which matches the write order above.
            return FavoriteContact(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FavoriteContact?> {
            return arrayOfNulls(size)
        }
    }

}
