/*
 * Links a chosen option of an earlier question to the id of the question that follows it. The two
 * Int ids go through writeValue and readValue so a null id stays null after parceling. The option
 * text sits between the two ids in the parcel.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Class containing details about a previous question option selected and the next question id
 */
class UpcomingQuestionDetail() : Parcelable {

    @SerializedName("previous_question_option_id") var previousQuestionOptionId: Int? = null
    @SerializedName("previous_question_option_content") var previousQuestionOptionContent: String? = null
    @SerializedName("next_question_id") var nextQuestionId: Int? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The order is option id, option text, then next question id. The Parcel constructor
            // must read in exactly this sequence.
            writeValue(previousQuestionOptionId)
            writeString(previousQuestionOptionContent)
            writeValue(nextQuestionId)
        }
    }

    constructor(parcel: Parcel) : this() {
        // as? Int yields null both for a written null and for any entry that is not an Int, so the
        // assignment never throws a cast error.
        previousQuestionOptionId = parcel.readValue(Int::class.java.classLoader) as? Int
        previousQuestionOptionContent = parcel.readString()
        nextQuestionId = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    companion object CREATOR : Parcelable.Creator<UpcomingQuestionDetail> {
        override fun createFromParcel(parcel: Parcel): UpcomingQuestionDetail {
            return UpcomingQuestionDetail(parcel)
        }

        override fun newArray(size: Int): Array<UpcomingQuestionDetail?> {
            return arrayOfNulls(size)
        }
    }
}
