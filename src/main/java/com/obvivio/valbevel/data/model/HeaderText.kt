/*
 * Models a layout component with a single title. parseFromJson builds it from a component's JSON,
 * and it passes between Android components as a Parcelable.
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

data class HeaderText(
    @SerializedName("title")
    val title: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeaderText> {
        override fun createFromParcel(parcel: Parcel) = HeaderText(parcel)
        override fun newArray(size: Int) = arrayOfNulls<HeaderText>(size)

        /**
         * Any exception from Gson is reported through CrashReporter and turned into null, so
         * callers get null instead of a thrown error for malformed data.
         */
        fun parseFromJson(
            gson: Gson,
            jsonObject: JsonObject
        ): HeaderText? {
            return try {
                gson.fromJson(jsonObject, HeaderText::class.java)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                null
            }
        }

        /**
         * The match ignores case, so "Header_Text" matches, while null or any other name gives
         * false.
         */
        fun isHeaderTextComponent(componentName: String?): Boolean {
            return "header_text".equals(componentName, true)
        }
    }
}
