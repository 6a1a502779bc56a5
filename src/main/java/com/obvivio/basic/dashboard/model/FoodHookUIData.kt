/*
 * Holds display data for a food hook card, mapped from JSON keys by Gson, and makes it Parcelable.
 * The five strings are written and read in matching order, and the nullable priority goes last
 * behind a presence flag.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FoodHookUIData(
    @SerializedName("name") val uniqueId: String? = null,
    @SerializedName("target_deep_link") val targetDeepLink: String? = null,
    @SerializedName("title_text") val title: String? = null,
    @SerializedName("background_image_url") val backImage: String? = null,
    @SerializedName("title_text_color") val titleTextColor: String? = null,
    @SerializedName("priority") val priority: Int? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uniqueId)
        dest.writeString(targetDeepLink)
        dest.writeString(title)
        dest.writeString(backImage)
        dest.writeString(titleTextColor)
        // Flag 0 alone means null, while flag 1 is followed by the value, so a priority of 5 is
        // written as the ints 1, 5.
        if (priority == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(priority)
        }
    }

    class FoodHookUIDataCreator : Parcelable.Creator<FoodHookUIData> {
        override fun createFromParcel(parcel: Parcel): FoodHookUIData {
            // Kotlin evaluates arguments left to right, so the flag for priority is read only
            // after the five strings, matching the write order; the value is read only when the
            // flag is nonzero.
            return FoodHookUIData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FoodHookUIData?> = arrayOfNulls(size)

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodHookUIData> = FoodHookUIDataCreator()
    }

}
