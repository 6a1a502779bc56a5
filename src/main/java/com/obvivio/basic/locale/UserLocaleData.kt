/*
 * Holds a user's resolved locale (city, state, country, coordinates, currency info and the country
 * and language codes), read from JSON through the Gson names and passed between Android components
 * as a Parcelable. Fields are written and read back in one fixed order, with currency info nested
 * as its own Parcelable. A secondary constructor builds an instance from posted location data plus
 * currency info.
 */
package com.obvivio.basic.locale

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserLocaleData(
    @SerializedName("city") var city: String?,
    @SerializedName("state") var state: String?,
    @SerializedName("country") var country: String?,
    @SerializedName("currency_info") var currencyInfo: CurrencyInfo?,
    @SerializedName("latitude") var latitude: String?,
    @SerializedName("longitude") var longitude: String?,
    @SerializedName("country_code") var countryCode: String?,
    @SerializedName("language_code") var languageCode: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
        // The currency info is written as a nested Parcelable between the country and the
        // latitude, and the parcel constructor must read it back at that same position.
        parcel.writeParcelable(currencyInfo, flags)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(countryCode)
        parcel.writeString(languageCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserLocaleData> {
        override fun createFromParcel(parcel: Parcel): UserLocaleData {
            return UserLocaleData(parcel)
        }

        override fun newArray(size: Int): Array<UserLocaleData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Mirrors writeToParcel exactly: three strings, the CurrencyInfo read with its own class
     * loader so its creator can be found, then four more strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(CurrencyInfo::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * A null userLocalePostData leaves every location field null. The country and language codes
     * are always null here because they are not copied from the post data.
     */
    constructor(userLocalePostData: UserLocalePostData?, currencyInfo: CurrencyInfo?) : this(
        userLocalePostData?.city,
        userLocalePostData?.state,
        userLocalePostData?.country,
        currencyInfo,
        userLocalePostData?.latitude,
        userLocalePostData?.longitude,
        null,
        null
    )
}
