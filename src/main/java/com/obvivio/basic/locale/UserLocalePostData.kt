/*
 * Describes a location to post to the server: optional city, state and country, latitude and
 * longitude kept as strings, and a non-null language. It can be built from a LatLng or an Android
 * Location, and both constructors take the device language from DeviceUtils. It can also turn its
 * stored coordinates back into a LatLng, and travels as a Parcelable that writes and reads its six
 * strings in one order.
 */
package com.obvivio.basic.locale

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.obvivio.basic.utils.DeviceUtils
import com.google.gson.annotations.SerializedName

class UserLocalePostData(
    @SerializedName("city") var city: String?,
    @SerializedName("state") var state: String?,
    @SerializedName("latitude") var latitude: String?,
    @SerializedName("longitude") var longitude: String?,
    @SerializedName("country") var country: String?,
    @SerializedName("language") var language: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UserLocalePostData> {
        override fun createFromParcel(parcel: Parcel): UserLocalePostData {
            return UserLocalePostData(parcel)
        }

        override fun newArray(size: Int): Array<UserLocalePostData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Null or unparsable coordinates fall back to 0.0, so a latitude of "abc" with a null
     * longitude yields LatLng(0.0, 0.0).
     */
    fun getLatLng() = LatLng(latitude?.toDoubleOrNull() ?: 0.0, longitude?.toDoubleOrNull() ?: 0.0)

    /**
     * The language field is non-null, so a null read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: ""
    )

    /**
     * Coordinates are stored through Double.toString, so 12.5 becomes "12.5". City, state and
     * country stay null.
     */
    constructor(latLng: LatLng) : this(
        null,
        null,
        latLng.latitude.toString(),
        latLng.longitude.toString(),
        null,
        DeviceUtils.getDeviceLanguage()
    )

    constructor(location: Location) : this(
        null,
        null,
        location.latitude.toString(),
        location.longitude.toString(),
        null,
        DeviceUtils.getDeviceLanguage()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, latitude "12.5", longitude "77.6" and language "en" give "12.5,77.6:en".
     */
    override fun toString(): String {
        return "$latitude,$longitude:$language"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
        parcel.writeString(country)
        parcel.writeString(language)
    }
}
