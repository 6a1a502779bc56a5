/*
 * Carries an onboarding screen's title, icons and loading text entries through a Parcel. The
 * Parcel constructor reads the three fields in exactly the order writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.auth.model.OnBoardingLoadingConfig

class OnboardingUiDataModel(
    val title: String? = null,
    val icons: List<Icon>? = null,
    val loadingText: List<OnBoardingLoadingConfig>? = null
) : Parcelable {
    /**
     * A list written as null by writeTypedList comes back as null from createTypedArrayList, which
     * matches the nullable fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Icon.CREATOR),
        parcel.createTypedArrayList(OnBoardingLoadingConfig.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(icons)
        parcel.writeTypedList(loadingText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field the Parcelable machinery looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<OnboardingUiDataModel> {
        override fun createFromParcel(parcel: Parcel): OnboardingUiDataModel {
            return OnboardingUiDataModel(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingUiDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
