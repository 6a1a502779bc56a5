/*
 * Holds one screen's feedback settings, read from JSON through the SerializedName keys, with
 * Kotlin defaults such as -1 and empty strings. It is made Parcelable by hand, so writeToParcel
 * and ParcelCreator must use the same field order and encoding. Any field added, removed or
 * reordered in one must be changed in the other. CREATOR exposes ParcelCreator as the static field
 * that Android looks up when unparcelling.
 */
package com.obvivio.basic.feedback.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FeedbackConfigData(
    @SerializedName("cancelable")
    val cancelable: Boolean = true,
    @SerializedName("repeat_after_days")
    val repeatAfterDays: Int = -1,
    @SerializedName("show_after_days")
    val showAfterDays: Int = -1,
    @SerializedName("question_type")
    var questionType: Int = -1,
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("header")
    val header: String? = "",
    @SerializedName("bottomsheet_title")
    val bottomSheetTitle: String? = "",
    @SerializedName("icon")
    val iconUrl: String? = "",
    @SerializedName("ttl")
    val timeToLive: Int = 1,
    @SerializedName("max_repeat_count")
    val maxRepeatCount: Int? = -1,
    @SerializedName("follow_up_question_type")
    val followUpQuestionType: Int = -1

) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes in constructor-parameter order and encodes cancelable as 1 or 0, since each value is
     * read back purely by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (cancelable) 1 else 0)
        writeInt(repeatAfterDays)
        writeInt(showAfterDays)
        writeInt(questionType)
        writeString(title)
        writeString(header)
        writeString(bottomSheetTitle)
        writeString(iconUrl)
        writeInt(timeToLive)
        // Presence flag, followed by the value only when there is one
        if (maxRepeatCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(maxRepeatCount)
        }
        writeInt(followUpQuestionType)
    }

    class ParcelCreator : Parcelable.Creator<FeedbackConfigData> {
        /**
         * Reads in the exact order written. For maxRepeatCount, a flag of 1 followed by 4 yields
         * 4, while a flag of 0 yields null and consumes no value.
         */
        override fun createFromParcel(parcel: Parcel) = FeedbackConfigData(
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int) =
            arrayOfNulls<FeedbackConfigData>(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which Android requires to find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackConfigData> = ParcelCreator()
    }
}
