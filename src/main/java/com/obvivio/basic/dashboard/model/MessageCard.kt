/*
 * Holds a chat message card's text, profile picture URL, deeplink and icon URL, filled by Gson and
 * sent through a Parcel as four nullable strings.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MessageCard(
    @SerializedName("message") val message: String?,
    @SerializedName("profile_pic_url") val profilePicUrl: String?,
    @SerializedName("chat_deeplink") val deeplink: String?,
    @SerializedName("chat_icon_url") val iconUrl: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageCard> {
            // Reads the strings in the order writeToParcel writes them. All four share one type,
            // so a mismatched order would swap values without any error.
            override fun createFromParcel(parcel: Parcel) = MessageCard(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<MessageCard?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(message)
        writeString(profilePicUrl)
        writeString(deeplink)
        writeString(iconUrl)
    }
}
