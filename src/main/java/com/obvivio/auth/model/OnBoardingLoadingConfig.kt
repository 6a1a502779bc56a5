package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One line of the onboarding loading screen: a title with its description. */
data class OnBoardingLoadingConfig(
    @SerializedName("title") val title: String?,
    @SerializedName("desc") val desc: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OnBoardingLoadingConfig> {
        override fun createFromParcel(parcel: Parcel): OnBoardingLoadingConfig =
            OnBoardingLoadingConfig(parcel)

        override fun newArray(size: Int): Array<OnBoardingLoadingConfig?> = arrayOfNulls(size)
    }
}
