/*
 * Describes one emoji as both a Room row in the emojis table, keyed by name, and a Parcelable that
 * Android can pass between components. Equality and hashing cover all seven fields, so two objects
 * with the same name but different usage counts are not equal.
 */
package com.veldaren.rocketl.emojistore.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "emojis",
    primaryKeys = ["name"])
class Emoji() : Parcelable {
    var name : String? = null
    @ColumnInfo(name = "emojiPackage")
    var emojiPackage : String? = null
    var url : String?  = null
    var localPath : String? = null
    var purchased : Boolean = false
    var type : String = EmojiType.PAID.toString()
    var usedCount : Int = 0

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        emojiPackage = parcel.readString()
        url = parcel.readString()
        localPath = parcel.readString()
        // purchased travels as one byte, 1 for true and 0 for false.
        purchased = parcel.readByte() != 0.toByte()
        usedCount = parcel.readInt()
    }

    fun incrementUsedCount(){
        usedCount += 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(emojiPackage)
        parcel.writeString(url)
        parcel.writeString(localPath)
        parcel.writeByte(if (purchased) 1 else 0)
        parcel.writeInt(usedCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else if(other is Emoji){
            name == other.name
                    && emojiPackage == other.emojiPackage
                    && url == other.url
                    && localPath == other.localPath
                    && purchased == other.purchased
                    && type == other.type
                    && usedCount == other.usedCount
        }else
            false
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 chain, so equal objects get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (emojiPackage?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (localPath?.hashCode() ?: 0)
        result = 31 * result + purchased.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + usedCount
        return result
    }


    /**
     * The companion is named CREATOR so Android finds the static creator field it needs to rebuild
     * parcels.
     */
    companion object CREATOR : Parcelable.Creator<Emoji> {
        override fun createFromParcel(parcel: Parcel): Emoji {
            return Emoji(parcel)
        }

        override fun newArray(size: Int): Array<Emoji?> {
            return arrayOfNulls(size)
        }
    }

}
