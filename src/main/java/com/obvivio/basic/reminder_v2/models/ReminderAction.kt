/*
 * An action for a reminder, made of a label, a URL and an optional icon URL or icon resource. Gson
 * parses it from JSON, and it is parcelled as four strings in a fixed order.
 */
package com.obvivio.basic.reminder_v2.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ReminderAction(@SerializedName("text")
                     val text: String,
                     @SerializedName("url")
                     val url: String,
                     @SerializedName("icon_url")
                     val iconUrl: String?,
                     @SerializedName("icon_res")
                     val iconRes: String?) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(url)
        dest.writeString(iconUrl)
        dest.writeString(iconRes)
    }

    class Creator : Parcelable.Creator<ReminderAction> {
        /**
         * Reads the strings in the order writeToParcel wrote them. text and url use !! and throw
         * on null, while iconUrl and iconRes may come back null.
         */
        override fun createFromParcel(source: Parcel): ReminderAction = ReminderAction(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()
        )

        override fun newArray(size: Int): Array<ReminderAction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReminderAction> = Creator()
    }
}
