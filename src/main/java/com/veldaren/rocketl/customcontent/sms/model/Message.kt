/*
 * Holds the shared fields of a stored message and writes them to a Parcel in a fixed order that
 * any reader must follow.
 */
package com.veldaren.rocketl.customcontent.sms.model

import android.os.Parcel
import android.os.Parcelable

abstract class Message() : Parcelable {

    var address: String? = null
    var id: String? = null
    var body: String? = null
    var readState: String? = null
    var time: Long? = null
    var folderName: String? = null
    var contactName: String? = null
    var threadId: String? = null
    var isSentState: Boolean = true
    var contactPhotoUri: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(address)
        dest.writeString(body)
        dest.writeString(readState)
        // A null time throws here, so time must be set before parceling.
        dest.writeLong(time!!)
        dest.writeString(folderName)
        dest.writeString(contactName)
        dest.writeString(threadId)
        // A null photo URI is written as an empty string; isSentState is never written.
        dest.writeString(contactPhotoUri ?: "")
    }

    override fun describeContents() = 0

}
