/*
 * Carries one inbox conversation: the latest text, address, read and sent flags, time, folder,
 * contact details and recipients, and moves it through a Parcel. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must change together. Equality
 * and hashing use the same nine fields and leave out chatRecipients and lastMessage, so threads
 * differing only there count as equal.
 */
package com.veldaren.rocketl.customcontent.sms.model

import android.os.Parcel
import android.os.Parcelable

class SMSThread() : Parcelable {
    var id: String? = null
    var msg: String? = null
    var lastMessage: Message? = null
    var address: String? = null
    var readState: Boolean = false
    var time: Long? = null
    var folderName: String? = null
    var contactName: String? = null
    var contactPhotoUri: String? = ""
    var chatRecipients: ArrayList<ChatRecipient>? = null
    var isSentState: Boolean = true

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // writeList stores each recipient with its class name, so either ChatRecipient subtype is
        // rebuilt with this class loader.
        chatRecipients = parcel.readArrayList(ChatRecipient::class.java.classLoader) as ArrayList<ChatRecipient>?
        address = parcel.readString()
        msg = parcel.readString()
        // Booleans travel as one byte, 1 for true and 0 for false.
        readState = parcel.readByte() != 0.toByte()
        // time goes through writeValue and readValue, so a null time survives the round trip.
        time = parcel.readValue(Long::class.java.classLoader) as? Long
        folderName = parcel.readString()
        contactName = parcel.readString()
        contactPhotoUri = parcel.readString()
        isSentState = parcel.readByte() != 0.toByte()
    }

    /**
     * lastMessage is not written, so a thread rebuilt from a parcel has it null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeList(chatRecipients)
        parcel.writeString(address)
        parcel.writeString(msg)
        parcel.writeByte(if (readState) 1 else 0)
        parcel.writeValue(time)
        parcel.writeString(folderName)
        parcel.writeString(contactName)
        parcel.writeString(contactPhotoUri)
        parcel.writeByte(if (isSentState) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else {
            (other as? SMSThread)?.id == id &&
                    (other as? SMSThread)?.address == address &&
                    (other as? SMSThread)?.msg == msg &&
                    (other as? SMSThread)?.readState == readState &&
                    (other as? SMSThread)?.time == time &&
                    (other as? SMSThread)?.folderName == folderName &&
                    (other as? SMSThread)?.contactName == contactName &&
                    (other as? SMSThread)?.contactPhotoUri == contactPhotoUri &&
                    (other as? SMSThread)?.isSentState == isSentState
        }
    }

    override fun hashCode(): Int {
        // Starts at 0 for a null id and folds in each field with a factor of 31; for example, an
        // id hash of 5 and a null address give 31*5+0 = 155 before msg is added.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + readState.hashCode()
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (folderName?.hashCode() ?: 0)
        result = 31 * result + (contactName?.hashCode() ?: 0)
        result = 31 * result + (contactPhotoUri?.hashCode() ?: 0)
        result = 31 * result + isSentState.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<SMSThread> {
        override fun createFromParcel(parcel: Parcel): SMSThread {
            return SMSThread(parcel)
        }

        override fun newArray(size: Int): Array<SMSThread?> {
            return arrayOfNulls(size)
        }
    }
}
