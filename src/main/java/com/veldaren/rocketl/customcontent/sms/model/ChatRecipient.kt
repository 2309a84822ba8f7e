/*
 * Models the target of a chat as either a saved FavoriteContact or a bare SMS address, and lets
 * both kinds pass through a Parcel. Each subtype compares and hashes by its one wrapped value and
 * has its own CREATOR. Neither subtype's writeToParcel records which kind it is, so a direct
 * reader must pick the matching CREATOR; generic Parcel calls such as writeList add the class name
 * themselves.
 */
package com.veldaren.rocketl.customcontent.sms.model

import android.os.Parcel
import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import android.text.TextUtils

import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact

import java.util.Locale

sealed class ChatRecipient : Parcelable {
    class RecipientContact(val contact: FavoriteContact) : ChatRecipient() {
        override fun toString(): String {
            return (contact as FavoriteContact).contactName.toString()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            // A null or a different subtype makes the left side null, which never equals the
            // non-null contact, so the result is false.
            return if (this === other) true else (other as? RecipientContact)?.contact == contact
        }

        override fun hashCode(): Int {
            return (contact as FavoriteContact).hashCode()
        }

        /**
         * The parcel holds only the contact's own fields, written with flags 0, so
         * createFromParcel hands the parcel straight to FavoriteContact.CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) =
                (contact as FavoriteContact).writeToParcel(parcel, 0)

        companion object CREATOR : Parcelable.Creator<RecipientContact> {
            override fun createFromParcel(parcel: Parcel): RecipientContact {
                return RecipientContact(contact = FavoriteContact.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RecipientContact?> {
                return arrayOfNulls(size)
            }
        }
    }

    class SmsRecipient(val address: String) : ChatRecipient() {
        override fun toString(): String {
            if (!TextUtils.isEmpty(address)) {
                // Formats for the device's default country and falls back to the raw address when
                // formatting returns null; an empty address is returned as is.
                return PhoneNumberUtils.formatNumber(address, Locale.getDefault().country) ?: address
            }
            return address
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            return if (this === other) true else (other as? SmsRecipient)?.address == address
        }

        override fun hashCode(): Int {
            return (address as String).hashCode()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(address)

        companion object CREATOR : Parcelable.Creator<SmsRecipient> {
            override fun createFromParcel(parcel: Parcel): ChatRecipient.SmsRecipient {
                // A null string in the parcel makes the !! throw.
                return SmsRecipient(address = parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SmsRecipient?> {
                return arrayOfNulls<SmsRecipient>(size)
            }
        }
    }
}
