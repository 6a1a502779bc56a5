/*
 * Groups up to six optional UiInfo entries, one per JSON key, and passes them between components
 * as a Parcelable. The Parcel constructor reads them back in the same order that writeToParcel
 * writes them.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers can leave out any entry, and an omitted entry stays null.
 */
data class LoaderUiInfo(
    @SerializedName("gain_weight") val gainWeight: UiInfo? = null,
    @SerializedName("lose_weight") val loseWeight: UiInfo? = null,
    @SerializedName("maintain_weight") val maintainWeight: UiInfo? = null,
    @SerializedName("medical_conditions") val medicalConditions: UiInfo? = null,
    @SerializedName("corporate") val corporate: UiInfo? = null,
    @SerializedName("gender") val gender: UiInfo? = null
) : Parcelable {
    /**
     * All six reads use the same UiInfo class loader, so only their position tells them apart.
     * Swapping two of the writes below would silently swap those entries after a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(UiInfo::class.java.classLoader),
        parcel.readParcelable(UiInfo::class.java.classLoader),
        parcel.readParcelable(UiInfo::class.java.classLoader),
        parcel.readParcelable(UiInfo::class.java.classLoader),
        parcel.readParcelable(UiInfo::class.java.classLoader),
        parcel.readParcelable(UiInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(gainWeight, flags)
        parcel.writeParcelable(loseWeight, flags)
        parcel.writeParcelable(maintainWeight, flags)
        parcel.writeParcelable(medicalConditions, flags)
        parcel.writeParcelable(corporate, flags)
        parcel.writeParcelable(gender, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoaderUiInfo> {
        override fun createFromParcel(parcel: Parcel): LoaderUiInfo = LoaderUiInfo(parcel)

        override fun newArray(size: Int): Array<LoaderUiInfo?> = arrayOfNulls(size)
    }
}
