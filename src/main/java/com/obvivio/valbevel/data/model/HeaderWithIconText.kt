/*
 * Models a layout component with an icon URL, a title and a subtitle. parseFromJson builds it from
 * a component's JSON, and it passes between Android components as a Parcelable. The icon URL comes
 * from the JSON key image_url.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.obvivio.base.utils.CrashReporter

/**
 * Used as a layout component term
 */

data class HeaderWithIconText(
    @SerializedName("image_url")
    val iconUrl: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("subtitle")
    val subtitle: String? = null,
) : Parcelable {

    /**
     * Reads iconUrl, title and subtitle in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeaderWithIconText> {
        override fun createFromParcel(parcel: Parcel) = HeaderWithIconText(parcel)
        override fun newArray(size: Int) = arrayOfNulls<HeaderWithIconText>(size)

        /**
         * Logs any Gson failure through CrashReporter and returns null instead of throwing.
         */
        fun parseFromJson(
            gson: Gson,
            jsonObject: JsonObject
        ): HeaderWithIconText? {
            return try {
                gson.fromJson(jsonObject, HeaderWithIconText::class.java)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
        }

        /**
         * Ignores case, so "HEADER_WITH_ICON_TEXT" matches, while null returns false.
         */
        fun isHeaderWithIconTextComponent(componentName: String?): Boolean {
            return "header_with_icon_text".equals(componentName, true)
        }
    }
}
