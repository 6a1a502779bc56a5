/*
 * Holds one question of the recommendation flow as nullable fields filled from JSON by Gson, and
 * makes it Parcelable so it can be passed between Android components. writeToParcel writes the
 * fields in a fixed sequence, and the Parcel constructor reads them back in that same sequence.
 * CREATOR is what Android calls to rebuild an instance from a parcel.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * This class represents a question in program recommendation flow
 */
class Question : Parcelable {

    /**
     * Starts as true only for objects made through the no-arg constructor. A parcel round trip
     * restores whatever was written, null included.
     */
    @SerializedName("save_response") var saveResponse: Boolean? = true
    @SerializedName("id") var questionId: Int? = null
    @SerializedName("content") var content: String? = null
    @SerializedName("question_style") var questionStyle: String? = null
    @SerializedName("question_type") var questionType: String? = null
    @SerializedName("subtext") var subtext: String? = null

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Written before saveResponse even though it is declared after it. The Parcel
            // constructor must keep this exact order, or values land in the wrong fields.
            writeValue(questionId)
            writeValue(saveResponse)
            writeString(content)
            writeString(questionStyle)
            writeString(questionType)
            writeString(subtext)
        }
    }

    constructor(parcel: Parcel) : this() {
        // as? Int gives null for a written null, so an absent id stays absent rather than becoming
        // 0.
        questionId = parcel.readValue(Int::class.java.classLoader) as? Int
        saveResponse = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        content = parcel.readString()
        questionStyle = parcel.readString()
        questionType = parcel.readString()
        subtext = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
