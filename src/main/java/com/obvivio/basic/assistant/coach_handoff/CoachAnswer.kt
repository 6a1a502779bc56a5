/*
 * Holds one coach answer mapped from JSON by Gson and moves it between Android components as a
 * Parcelable. writeToParcel and CoachAnswerCreator must handle the same fields in the same order,
 * with a presence flag in front of the optional coach type. answeredAtRelative works out a display
 * string from the stored timestamp each time it is read.
 */
package com.obvivio.basic.assistant.coach_handoff

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.google.gson.annotations.SerializedName

class CoachAnswer(
    @field:SerializedName("answer")
    val answer: String?,

    @field:SerializedName("answered_at")
    private val answeredAt: String?,

    @field:SerializedName("answered_by")
    val answeredBy: String?,

    @field:SerializedName("answered_by_pic")
    val answeredByPic: String?,

    @field:SerializedName("coach_type")
    private val coachType: Int?,

    @field:SerializedName("question")
    val question: String,

    @field:SerializedName("question_id")
    private val questionId: Int,

    @field:SerializedName("status")
    val status: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoachAnswer> = CoachAnswerCreator()
    }

    /**
     * Recomputed on every access, and null when parsing the stored timestamp yields no date.
     */
    val answeredAtRelative: String?
        get() {
            val date = CalendarUtils.getDateFromApiTransferDateFormatWithoutTimezone(this.answeredAt)

            return if (date != null) {
                ObvivioUtils.getTodayRelativeDateString(date.time)
            } else {
                null
            }
        }

    override fun describeContents(): Int = 0

    /**
     * The field order here is the contract with createFromParcel, so adding or reordering a field
     * needs the same change there, or every later read shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(answer)
        dest.writeString(this.answeredAt)
        dest.writeString(answeredBy)
        dest.writeString(answeredByPic)
        // A presence flag precedes the optional coach type
        if (coachType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.coachType)
        }
        dest.writeString(question)
        dest.writeInt(questionId)
        dest.writeInt(status)
    }

    class CoachAnswerCreator : Parcelable.Creator<CoachAnswer> {
        /**
         * Reads fields in write order. For a coach type of 3 it reads the flag 1 and then 3, while
         * a flag of 0 gives null and reads no further int. The question must have been written
         * non-null, or the !! throws.
         */
        override fun createFromParcel(parcel: Parcel): CoachAnswer = CoachAnswer(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<CoachAnswer?> = arrayOfNulls(size)
    }
}
