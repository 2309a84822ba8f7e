/*
 * Groups the notification details of one package, with an optional group name. It parcels them as
 * the package, the group, a count and then each detail written inline.
 */
package com.veldaren.rocketl.customcontent.access.domain

import android.os.Parcel
import android.os.Parcelable

data class AccessNotification(
    val packageName: String,
    val group: String?,
    val dataList: List<AcccessNotificationDetail>
) : AccessNotificationItemData(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        mutableListOf<AcccessNotificationDetail>().apply {
            // The count written by writeToParcel says how many details follow, and a count of 0
            // gives an empty list.
            val size = parcel.readInt()
            for (index in 0 until size) {
                add(AcccessNotificationDetail.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(group)
        parcel.writeInt(dataList.size)
        // Details are written without a class name, so the reader must call the detail CREATOR
        // directly, as the constructor does.
        dataList.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessNotification> {
        override fun createFromParcel(parcel: Parcel): AccessNotification {
            return AccessNotification(parcel)
        }

        override fun newArray(size: Int): Array<AccessNotification?> {
            return arrayOfNulls(size)
        }
    }
}
