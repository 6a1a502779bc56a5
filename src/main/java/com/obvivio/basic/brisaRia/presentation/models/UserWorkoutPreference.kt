/*
 * Holds the answer to one question, keyed by questionKey, with its chosen answers, a no-options
 * flag and a free-text other answer, and defaults to empty values rather than null. It is
 * parcelable, and its identity comes only from the question key, so collections treat all entries
 * for one question as the same entry.
 */
package com.obvivio.basic.brisaRia.presentation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserWorkoutPreference(

    @SerializedName("answers")
    var answers: ArrayList<String>? = arrayListOf(),

    @SerializedName("question_key")
    var questionKey: String? = "",

    @SerializedName("no_options_available")
    var noOptionsAvailable: Boolean? = false,

    @SerializedName("other_answer")
    var otherAnswer: String? = "",

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()

    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(answers)
        parcel.writeString(questionKey)
        parcel.writeValue(noOptionsAvailable)
        parcel.writeString(otherAnswer)
    }

    // Two preferences are the same when they answer the same question
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other?.javaClass != UserWorkoutPreference::class.java) return false
        if(questionKey != (other as UserWorkoutPreference).questionKey)return false
        return true
    }

    /**
     * Hashes only the key to stay consistent with equals, and a null key hashes to 0. For example,
     * entries for key q1 with answers [a] and [b] are equal, so indexOf on a list finds either
     * one.
     */
    override fun hashCode(): Int {
        return questionKey?.hashCode() ?: 0
    }



    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserWorkoutPreference> {
        override fun createFromParcel(parcel: Parcel): UserWorkoutPreference {
            return UserWorkoutPreference(parcel)
        }

        override fun newArray(size: Int): Array<UserWorkoutPreference?> {
            return arrayOfNulls(size)
        }
    }

}
