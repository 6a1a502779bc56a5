/*
 * Groups the optional food card intro and context screen settings and parcels them.
 * foodCardIntroUi goes through writeParcelable, which stores its class so that readParcelable can
 * rebuild it. contextScreenUi is written behind an int presence flag, which the Parcel constructor
 * checks before reading.
 */
package com.obvivio.basic.trackers_onboarding.data.model

import android.os.Parcel
import android.os.Parcelable

import com.obvivio.food_track.model.FoodCardIntroUiData

import com.google.gson.annotations.SerializedName

data class OnboardingConfig(
    @SerializedName(value = "food_card_intro_ui") val foodCardIntroUi: FoodCardIntroUiData? = null,
    @SerializedName(value = "context_screen_ui") val contextScreenUi: ContextScreenUi? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(OnboardingConfig::class.java.classLoader),
        parcel.readInt().takeIf { it != 0 }?.let { ContextScreenUi.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(foodCardIntroUi, flags)
        if (contextScreenUi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contextScreenUi.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardingConfig> {
        override fun createFromParcel(parcel: Parcel): OnboardingConfig {
            return OnboardingConfig(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingConfig?> {
            return arrayOfNulls(size)
        }
    }
}
