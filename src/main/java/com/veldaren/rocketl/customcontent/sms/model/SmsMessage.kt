/*
 * An SMS message that reuses Message's parceling. Its Parcel constructor reads nothing, so a
 * message made by CREATOR keeps the default field values, and type is fixed at Type.SMS.
 */
package com.veldaren.rocketl.customcontent.sms.model

import android.os.Parcel
import android.os.Parcelable

class SmsMessage() : Message() {
    private val type = Type.SMS

    constructor(parcel: Parcel) : this() {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmsMessage> {
        override fun createFromParcel(parcel: Parcel): SmsMessage {
            return SmsMessage(parcel)
        }

        override fun newArray(size: Int): Array<SmsMessage?> {
            return arrayOfNulls(size)
        }
    }
}
