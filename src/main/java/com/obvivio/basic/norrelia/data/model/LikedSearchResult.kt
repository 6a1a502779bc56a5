/*
 * Parcelable holder for a food search result with its id, name, image URL and liked flag, so it
 * can be passed between Android components.
 */
package com.obvivio.basic.norrelia.data.model

import android.os.Parcel
import android.os.Parcelable

class LikedSearchResult(
    val foodId: Long,
    val foodName: String,
    private val imageUrl: String,
    private val isLiked: Boolean
) : Parcelable {
    /**
     * Must read in the same order writeToParcel writes; a null string is restored as "", and any
     * nonzero byte means liked.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(foodId)
        parcel.writeString(foodName)
        parcel.writeString(imageUrl)
        // The Boolean is stored as one byte, 1 for liked and 0 otherwise.
        parcel.writeByte(if (isLiked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LikedSearchResult> {
        override fun createFromParcel(parcel: Parcel): LikedSearchResult {
            return LikedSearchResult(parcel)
        }

        override fun newArray(size: Int): Array<LikedSearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
