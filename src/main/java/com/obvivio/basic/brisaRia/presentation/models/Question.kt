/*
 * Describes one question received as JSON, with Gson mapping each field from the key in its
 * SerializedName. It holds the question's display texts, key and type, its option list and two
 * nested parcelable models. Parcelable support lets it travel in a Parcel: writeToParcel writes
 * the seven fields in constructor order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.obvivio.basic.brisaRia.presentation.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Question(

    @SerializedName("no_options_available_text")
    val  dontHaveAnyOption: DontHaveAnyOption? = null,


    @SerializedName("other_option_text")
    val otherOptionsModel: OtherOptionsModel? = null,

    @SerializedName("options")
    val options: MutableList<Option>? = null,

    @SerializedName("question_display_text")
    val questionDisplayText: String? = null,

    @SerializedName("question_key")
    val questionKey: String? = null,

    @SerializedName("question_sub_text")
    val questionSubText: String? = null,

    @SerializedName("question_type")
    val questionType: String? = null
) : Parcelable {
    /**
     * Each read must mirror the write at the same position, so swapping two readString calls would
     * silently swap the string fields. createTypedArrayList returns null when writeTypedList was
     * given null, so a missing option list stays null rather than becoming empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(DontHaveAnyOption::class.java.classLoader),
        parcel.readParcelable(OtherOptionsModel::class.java.classLoader),
        parcel.createTypedArrayList(Option.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }


    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(dontHaveAnyOption, flags)
        parcel.writeParcelable(otherOptionsModel, flags)
        parcel.writeTypedList(options)
        parcel.writeString(questionDisplayText)
        parcel.writeString(questionKey)
        parcel.writeString(questionSubText)
        parcel.writeString(questionType)
    }

    override fun describeContents(): Int {
        return 0
    }
}
