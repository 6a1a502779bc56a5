/*
 * Carries the country code, language code and extra info returned by the server, and lets Android
 * pass it between components as a Parcelable. The parcel constructor reads fields in the same
 * order that writeToParcel writes them, and CREATOR rebuilds instances from a parcel.
 */
package com.obvivio.basic.locale

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Field names map to the server's JSON keys through the SerializedName annotation. Any field may be
 * absent, so all are nullable.
 */
class UserLocaleApiResponse(
    @field:SerializedName("country_code") val countryCode: String?,
    @field:SerializedName("language_code") val languageCode: String?,
    @field:SerializedName("extra_info") val extraInfo: ExtraInfo?
) : Parcelable {
    /**
     * Reads the two strings and then the nested ExtraInfo in the same order writeToParcel writes
     * them, so reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ExtraInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(languageCode)
        parcel.writeParcelable(extraInfo, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserLocaleApiResponse> {
        override fun createFromParcel(parcel: Parcel): UserLocaleApiResponse {
            return UserLocaleApiResponse(parcel)
        }

        override fun newArray(size: Int): Array<UserLocaleApiResponse?> {
            return arrayOfNulls(size)
        }
    }
}
