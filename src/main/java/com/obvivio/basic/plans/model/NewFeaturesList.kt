/*
 * Carries one feature line, a description and an icon string, parsed from JSON by Gson and passed
 * between Android components as a Parcelable.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewFeaturesList : Parcelable {
    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("icon")
    @Expose
    var icon: String? = null

    /**
     * Reads description before icon, matching the write order; swapping either side would exchange
     * the two values.
     */
    constructor(parcel: Parcel) {
        description = parcel.readString()
        icon = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(icon)
    }

    companion object CREATOR : Parcelable.Creator<NewFeaturesList> {
        override fun createFromParcel(parcel: Parcel): NewFeaturesList {
            return NewFeaturesList(parcel)
        }

        /**
         * Returns a null-filled array; Android fills it through createFromParcel.
         */
        override fun newArray(size: Int): Array<NewFeaturesList?> {
            return arrayOfNulls(size)
        }
    }
}
