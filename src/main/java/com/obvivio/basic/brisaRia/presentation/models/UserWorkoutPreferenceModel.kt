/*
 * Carries the answers for all questions together with the is_all_answer_given flag, both as Gson
 * fields and as a Parcelable. The Parcel constructor reads the list and then the flag, in the same
 * order writeToParcel writes them.
 */
package com.obvivio.basic.brisaRia.presentation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserWorkoutPreferenceModel(
    @SerializedName("user_workout_preference")
    var userWorkoutPreference: ArrayList<UserWorkoutPreference>? = arrayListOf(),
    @SerializedName("is_all_answer_given")
    var isAllAnswerGiven:Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(UserWorkoutPreference.CREATOR),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(userWorkoutPreference)
        parcel.writeValue(isAllAnswerGiven)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserWorkoutPreferenceModel> {
        override fun createFromParcel(parcel: Parcel): UserWorkoutPreferenceModel {
            return UserWorkoutPreferenceModel(parcel)
        }

        override fun newArray(size: Int): Array<UserWorkoutPreferenceModel?> {
            return arrayOfNulls(size)
        }
    }
}
