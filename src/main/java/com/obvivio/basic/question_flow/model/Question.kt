/*
 * Carries the text, style and type of a single question and parcels its six fields in declaration
 * order.
 */
package com.obvivio.basic.question_flow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Question(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("save_response")
    var saveResponse: Boolean? = true,

    @SerializedName("content")
    var content: String? = null,

    @SerializedName("question_style")
    var questionStyle: String? = null,

    @SerializedName("question_type")
    var questionType: String? = null,

    @SerializedName("subtext")
    var subtext: String? = null
) : Parcelable {

    /**
     * id and saveResponse are read with readValue, so a null written by writeToParcel comes back
     * as null; saveResponse therefore does not fall back to its default of true after a round
     * trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The order here must match the parcel constructor field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(saveResponse)
        parcel.writeString(content)
        parcel.writeString(questionStyle)
        parcel.writeString(questionType)
        parcel.writeString(subtext)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question = Question(parcel)
        override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
    }
}
