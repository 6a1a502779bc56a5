/*
 * Wraps one optional questionnaire Question, taken from JSON under question_info, and parcels it
 * by handing the whole Question to the Parcel as a nested Parcelable.
 */
package com.obvivio.basic.workoutset.data.model

import android.os.Parcel
import android.os.Parcelable

import com.obvivio.questionnaire_data.models.Question

import com.google.gson.annotations.SerializedName

data class FenlalioRatingsQuestion(
    @SerializedName("question_info")
    val questionInfo: Question?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(questionInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<FenlalioRatingsQuestion> {
        override fun createFromParcel(parcel: Parcel): FenlalioRatingsQuestion {
            // Uses this class's loader to find the Question creator named by the class tag that
            // writeParcelable stored, and a question written as null reads back as null.
            return FenlalioRatingsQuestion(parcel.readParcelable(FenlalioRatingsQuestion::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<FenlalioRatingsQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
