/*
 * Carries a hook's display attributes that Gson fills from the dashboard JSON, and flattens them
 * into an Android Parcel. Fields are written in constructor order, with the two nullable ints
 * encoded in a special way, and CREATOR rebuilds the object by reading the same sequence.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Data model class for capturing user name hook data from the dashboard data.
 */
data class UserNameHookData(
    @SerializedName("background_color") val backgroundColor: String,
    @SerializedName("hook_id") val hookId: Int?,
    @SerializedName("segment_id") val segmentId: Int?,
    @SerializedName("target_deep_link") val targetDeepLink: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("text_color") val textColor: String?,
    @SerializedName("type") val type: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColor)
        // writeInt cannot carry null, so each nullable int is written as a presence flag followed
        // by the value: a hookId of 7 writes 1 then 7, while a null hookId writes only 0.
        if (hookId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hookId)
        }
        if (segmentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(segmentId)
        }
        dest.writeString(targetDeepLink)
        dest.writeString(text)
        dest.writeString(textColor)
        dest.writeString(type)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserNameHookData> {
        override fun createFromParcel(parcel: Parcel): UserNameHookData {
            // Reads must mirror writeToParcel exactly, and each flag int decides whether the next
            // int is read at all. backgroundColor is asserted with !!, so a parcel holding a null
            // string there throws.
            return UserNameHookData(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserNameHookData?> {
            return arrayOfNulls(size)
        }
    }
}
