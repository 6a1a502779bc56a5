/*
 * Wraps a list of per-question answers under the JSON key user_workout_preference. It is made
 * parcelable by writing the list as a typed list and reading it back through
 * UserWorkoutPreference.CREATOR.
 */
package com.obvivio.basic.brisaRia.presentation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SaveUserPreferenceModel(
    @SerializedName("user_workout_preference")
    val userWorkoutPreference: MutableList<UserWorkoutPreference>? = null
) : Parcelable {
    /**
     * A null list is written as a negative length and comes back as null, not as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(UserWorkoutPreference.CREATOR)
    ) {
    }

    companion object CREATOR : Parcelable.Creator<SaveUserPreferenceModel> {
        override fun createFromParcel(parcel: Parcel): SaveUserPreferenceModel {
            return SaveUserPreferenceModel(parcel)
        }

        override fun newArray(size: Int): Array<SaveUserPreferenceModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(userWorkoutPreference)
    }

    override fun describeContents(): Int {
        return 0
    }
}
