/*
 * Models a bottom sheet from JSON: a status plus optional info holding text, a thumbnail and a
 * call-to-action. Each class can travel in an Android Parcel by writing its fields in a fixed
 * order and reading them back in that same order. Nested objects go through typed-object calls,
 * which also carry null.
 */
package com.obvivio.realtimecallingv2.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RTCV3BottomSheet(
    @SerializedName("status") val callStatus: String? = null,
    @SerializedName("info") val info: Info? = null
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order, status then info; readTypedObject checks a presence
     * marker and returns null when info was null.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readString(),
        parcel.readTypedObject(Info.CREATOR)
    )

    data class Info(
        @SerializedName("thumb_url") val thumbUrl: String? = null,
        @SerializedName("text") val text: String? = null,
        @SerializedName("cta") val cta: CTA? = null
    ) : Parcelable {
        constructor(parcel: android.os.Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readTypedObject(CTA.CREATOR)
        )

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeString(thumbUrl)
            dest.writeString(text)
            // writeTypedObject writes a presence marker before the object, so a null cta comes
            // back as null.
            dest.writeTypedObject(cta, flags)
        }

        override fun describeContents(): Int = 0

        // Naming the companion CREATOR gives a static CREATOR field, which is where Parcelable
        // looks for the factory.
        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: android.os.Parcel) = Info(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Info>(size)
        }
    }

    data class CTA(
        @SerializedName("text") val text: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null
    ) : Parcelable {
        /**
         * Mirrors writeToParcel below, with text first and then deeplink.
         */
        constructor(parcel: android.os.Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            dest.writeString(text)
            dest.writeString(deeplink)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CTA> {
            override fun createFromParcel(parcel: android.os.Parcel) = CTA(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CTA>(size)
        }
    }

    /**
     * Status first, then info, matching the Parcel constructor's read order.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(callStatus)
        dest.writeTypedObject(info, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RTCV3BottomSheet> {
        override fun createFromParcel(parcel: android.os.Parcel) = RTCV3BottomSheet(parcel)

        override fun newArray(size: Int) = arrayOfNulls<RTCV3BottomSheet>(size)
    }
}
