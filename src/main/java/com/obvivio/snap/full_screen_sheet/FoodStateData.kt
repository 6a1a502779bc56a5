/*
 * Holds the text, link, image and timer fields of a food sheet and makes them Parcelable by hand.
 * writeToParcel writes the fields in a fixed order, and FoodStateDataCreator reads them back in
 * that same order, so the two must change together. CREATOR exposes the creator to the Android
 * framework.
 */
package com.obvivio.snap.full_screen_sheet

import android.os.Parcel
import android.os.Parcelable

data class FoodStateData(
    val state: Int,
    val highlightTitle: String,
    val title: String,
    val subtitle: String,
    val ctaText: String?,
    val deeplink: String?,
    val imageUrl: String?,
    val remainingTimer: Int,
    val isTimerEnd: Boolean,
    val hasMultiplePhotos: Boolean? = false
) : Parcelable {

    override fun describeContents(): Int {  return 0  }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(state)
        dest.writeString(highlightTitle)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(ctaText)
        dest.writeString(deeplink)
        dest.writeString(imageUrl)
        dest.writeInt(remainingTimer)
        dest.writeInt(if (isTimerEnd) 1 else 0)
        // The nullable Boolean is written as a presence flag and then its value: true writes 1
        // then 1, false writes 1 then 0, and null writes only 0.
        if (hasMultiplePhotos == null) {
            dest.writeInt(0)   // null
        } else {
            dest.writeInt(1)   // not null
            dest.writeInt(if (hasMultiplePhotos) 1 else 0)
        }
    }

    class FoodStateDataCreator : Parcelable.Creator<FoodStateData> {
        override fun createFromParcel(parcel: Parcel): FoodStateData {
            val state = parcel.readInt()
            // The three required strings are asserted non-null, so a parcel holding null in any of
            // these slots throws on read.
            val highlightTitle = parcel.readString()!!
            val title = parcel.readString()!!
            val subtitle = parcel.readString()!!
            val ctaText = parcel.readString()
            val deeplink = parcel.readString()
            val imageUrl = parcel.readString()
            val remainingTimer = parcel.readInt()
            val isTimerEnd = parcel.readInt() != 0
            // The presence flag is read first, and only a nonzero flag consumes the following
            // value int, mirroring the write side.
            val hasMultiplePhotos = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }

            return FoodStateData(
                state, highlightTitle, title, subtitle, ctaText, deeplink, imageUrl, remainingTimer, isTimerEnd, hasMultiplePhotos
            )
        }

        override fun newArray(size: Int): Array<FoodStateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android finds the creator for a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FoodStateData> = FoodStateDataCreator()
    }
}
