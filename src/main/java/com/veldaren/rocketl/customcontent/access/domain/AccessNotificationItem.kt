/*
 * Holds two lists of notifications, all and important, and parcels each one as a count followed by
 * its entries. For 3 total and 1 important, the parcel holds 3, three notifications, 1 and one
 * notification. The constructor reads them back in that order into new lists.
 */
package com.veldaren.rocketl.customcontent.access.domain

import android.os.Parcel
import android.os.Parcelable

data class AccessNotificationItem(val totalNotificationList: List<AccessNotification>,
                             val importantNotificationList: List<AccessNotification>) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<AccessNotification>().apply {
            // The first count belongs to totalNotificationList, so swapping the two read blocks
            // would mix up the lists.
            val size = parcel.readInt()
            for (index in 0 until size) {
                add(AccessNotification.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<AccessNotification>().apply {
            val size = parcel.readInt()
            for (index in 0 until size) {
                add(AccessNotification.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalNotificationList.size)
        totalNotificationList.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(importantNotificationList.size)
        // An entry present in both lists is written twice and read back as two separate objects.
        importantNotificationList.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessNotificationItem> {
        override fun createFromParcel(parcel: Parcel): AccessNotificationItem {
            return AccessNotificationItem(parcel)
        }

        override fun newArray(size: Int): Array<AccessNotificationItem?> {
            return arrayOfNulls(size)
        }
    }
}
