/*
 * Holds the values shown on one fasting plan card and makes them Parcelable, so a card can be
 * passed in a Bundle or Intent. writeToParcel and CREATOR must write and read the fields in the
 * same order and with the same types.
 */
package com.obvivio.lordevel.ui

import android.os.Parcel
import android.os.Parcelable

data class IFCardUIModel(
        val cardId: Int?,
        val isActive: Boolean,
        val thumbTime: String?,
        val title: String,
        val desc: String,
        val themeColor: String,
        val hrs: Int,
        val eatingHrs: Int,
        val tag: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A null cardId is written as a single 0. Otherwise a flag of 1 is written first,
            // inside the argument, and then cardId, so reading checks the flag before it reads the
            // id.
            writeInt(
                if (cardId == null) 0 else {
                    writeInt(1)
                    cardId
                }
            )
            writeInt(if (isActive) 1 else 0)
            writeString(thumbTime)
            writeString(title)
            writeString(desc)
            writeString(themeColor)
            writeInt(hrs)
            writeInt(eatingHrs)
            writeString(tag)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IFCardUIModel> = object : Parcelable.Creator<IFCardUIModel> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads the fields in write order; the non-null strings are asserted, so a parcel
                // that lacks them throws.
                IFCardUIModel(
                        if (readInt() == 0) null else readInt(),
                        readInt() != 0,
                        readString(),
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readInt(),
                        readString()!!
                )
            }

            override fun newArray(size: Int): Array<IFCardUIModel?> = arrayOfNulls(size)
        }
    }
}
