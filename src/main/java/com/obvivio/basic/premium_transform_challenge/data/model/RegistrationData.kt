/*
 * Holds a screen's title, type, subtitle and list of Item entries as Gson reads them, and carries
 * them through a Parcel. The three strings are written and read in the same order, then the list
 * is handled through Item's CREATOR.
 */
package com.obvivio.basic.premium_transform_challenge.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RegistrationData(

    @SerializedName("title")
    val title: String? = null,
    @SerializedName("screen_type")
    val screenType: String?= null,
    @SerializedName("subtitle")
    val subtitle: String?= null,
    @SerializedName("screen_data")
    val screenData: List<Item>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Item)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(screenType)
        parcel.writeString(subtitle)
        parcel.writeTypedList(screenData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationData> {
        override fun createFromParcel(parcel: Parcel): RegistrationData {
            return RegistrationData(parcel)
        }

        override fun newArray(size: Int): Array<RegistrationData?> {
            return arrayOfNulls(size)
        }
    }
}
