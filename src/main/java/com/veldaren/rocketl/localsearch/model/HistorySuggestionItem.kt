/*
 * A past search keyword shown in the search feed, carried between components as a Parcelable.
 * writeToParcel and CREATOR must keep the same order: the three strings, then for each nullable
 * number a presence flag (1 or 0) followed by the value only when the flag is 1.
 */
package com.veldaren.rocketl.localsearch.model

import android.os.Parcel
import android.os.Parcelable
import com.veldaren.rocketl.localsearch.base.SearchFeedItem

data class HistorySuggestionItem(
    val historyKeyword: String,
    val historyUrl: String?,
    val historySource: String?,
    var lastSearched: Long?,
    var timesSearched: Int?
) : Parcelable, SearchFeedItem {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest){
            writeString(historyKeyword)
            writeString(historyUrl)
            writeString(historySource)

            // For example, a null lastSearched writes only 0, and createFromParcel then reads 0
            // and yields null without reading a long.
            if (lastSearched != null){
                writeInt(1)
                writeLong(lastSearched!!)
            } else writeInt(0)

            if (timesSearched != null){
                writeInt(1)
                writeInt(timesSearched!!)
            } else writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<HistorySuggestionItem> {
            override fun createFromParcel(parcel: Parcel): HistorySuggestionItem {
                return HistorySuggestionItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            // Used by the Parcelable framework to build arrays; every slot starts as null.
            override fun newArray(size: Int): Array<HistorySuggestionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
