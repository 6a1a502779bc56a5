/*
 * Groups a title with a list of Benefit items for Gson parsing and parceling; the list goes
 * through Benefit's own parcel code.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoachBenefit(
    @SerializedName("title") val title: String? = null,
    @SerializedName("benefits") val benefits: List<Benefit>? = null
) : Parcelable {

    /**
     * Uses the Benefit companion as the Creator. It returns null when writeTypedList was given a
     * null list, so a missing list stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Benefit)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(benefits)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoachBenefit> {
        override fun createFromParcel(parcel: Parcel): CoachBenefit {
            return CoachBenefit(parcel)
        }

        override fun newArray(size: Int): Array<CoachBenefit?> {
            return arrayOfNulls(size)
        }
    }
}
