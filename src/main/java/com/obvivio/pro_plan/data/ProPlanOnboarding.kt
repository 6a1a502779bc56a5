/*
 * Carries the onboarding screen's texts, its two list sections and a UiFormatData value, decoded
 * by Gson and parcelled to hand off between components. Strings and nested Parcelables share one
 * sequence. The secondary constructor must read each value with the same type and in the same
 * position that writeToParcel wrote it: a string, ListDetails, four strings, then UiFormatData.
 */
package com.obvivio.pro_plan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProPlanOnboarding(
    @SerializedName("cta_text")
    val ctaText: String? = null,
    @SerializedName("list_details")
    val listDetails: ListDetails? = null,
    @SerializedName("prefix_title")
    val prefixTitle: String? = null,
    @SerializedName("prefix_title_html")
    val prefixTitleHtml: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("ui_format_data")
    val uiFormatData: UiFormatData? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(ListDetails::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(UiFormatData::class.java.classLoader)
    ) {
    }

    /**
     * Nested objects get the caller's flags passed through to their own writeToParcel. A null
     * listDetails or uiFormatData is stored as a null marker and reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ctaText)
        parcel.writeParcelable(listDetails, flags)
        parcel.writeString(prefixTitle)
        parcel.writeString(prefixTitleHtml)
        parcel.writeString(subTitle)
        parcel.writeString(title)
        parcel.writeParcelable(uiFormatData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProPlanOnboarding> {
        override fun createFromParcel(parcel: Parcel): ProPlanOnboarding {
            return ProPlanOnboarding(parcel)
        }

        override fun newArray(size: Int): Array<ProPlanOnboarding?> {
            return arrayOfNulls(size)
        }
    }
}
