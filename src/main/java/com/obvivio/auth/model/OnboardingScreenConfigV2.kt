package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The onboarding screens to show, split into those before sign-up and those after it. */
data class OnboardingScreenConfigV2(
    @SerializedName("before_signup_screens") val beforeSignupScreens: List<OnboardingScreenConfig>?,
    @SerializedName("after_signup_screens") val afterSignupScreens: List<OnboardingScreenConfig>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(OnboardingScreenConfig),
        parcel.createTypedArrayList(OnboardingScreenConfig)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(beforeSignupScreens)
        parcel.writeTypedList(afterSignupScreens)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OnboardingScreenConfigV2> {
        override fun createFromParcel(parcel: Parcel): OnboardingScreenConfigV2 =
            OnboardingScreenConfigV2(parcel)

        override fun newArray(size: Int): Array<OnboardingScreenConfigV2?> = arrayOfNulls(size)
    }
}
