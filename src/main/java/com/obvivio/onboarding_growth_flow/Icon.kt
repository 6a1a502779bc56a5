/*
 * Holds three optional strings and an integer iconRes that defaults to 0. It implements Parcelable
 * by hand so it can travel in Android bundles and intents.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable

data class Icon(
    val icon: String? = null,
    val loadingText: String? = null,
    val finalText: String? = null,
    val iconRes: Int = 0
) : Parcelable {
    constructor() : this(null, null, null, 0)

    /**
     * Reads the three strings and then the int in the order writeToParcel writes them; changing
     * one order without the other mixes up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(loadingText)
        parcel.writeString(finalText)
        parcel.writeInt(iconRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Icon> {
        override fun createFromParcel(parcel: Parcel): Icon {
            return Icon(parcel)
        }

        override fun newArray(size: Int): Array<Icon?> {
            return arrayOfNulls(size)
        }
    }
}
