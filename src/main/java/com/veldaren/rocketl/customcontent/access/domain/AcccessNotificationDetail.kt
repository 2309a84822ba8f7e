/*
 * Carries one notification's package, tap intent, cancel flag, texts, key, custom view and post
 * time as a Parcelable. writeToParcel and the Parcel constructor must keep the same field order,
 * since the parcel holds no field names.
 */
package com.veldaren.rocketl.customcontent.access.domain

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import android.widget.RemoteViews

data class AcccessNotificationDetail(
    private val packageName: String,
    val contentIntent: PendingIntent?,
    val isCancellable: Boolean,
    val title: String?,
    val content: String?,
    val key: String,
    val contentView: RemoteViews?,
    private val postTime: Long
) : Parcelable {
    /**
     * packageName and key are read with !!, so a parcel holding null in either place throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() != 0) PendingIntent.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readParcelable(AcccessNotificationDetail::class.java.classLoader),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        // A 1 or 0 flag comes before the intent so that null can be written, and the reader checks
        // it before calling PendingIntent.CREATOR.
        if(contentIntent != null) {
            parcel.writeInt(1)
            contentIntent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isCancellable) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(key)
        parcel.writeParcelable(contentView, flags)
        parcel.writeLong(postTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field the framework looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<AcccessNotificationDetail> {
        override fun createFromParcel(parcel: Parcel): AcccessNotificationDetail {
            return AcccessNotificationDetail(parcel)
        }

        override fun newArray(size: Int): Array<AcccessNotificationDetail?> {
            return arrayOfNulls(size)
        }
    }
}
