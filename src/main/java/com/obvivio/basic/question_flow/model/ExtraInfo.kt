package com.obvivio.basic.question_flow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

/**
 * Extra data of an answer option: the value sent for it, and for time-range options the range's
 * start and end.
 */
class ExtraInfo() : Parcelable {

    @c("input_value")
    var inputValue: String? = null

    @c("start_time")
    var startTime: Int? = null

    @c("end_time")
    var endTime: Int? = null

    /**
     * True for the "other" option, which opens a free-text input.
     */
    @c("is_other")
    var isOther: Boolean? = null

    /**
     * The text typed for the "other" option.
     */
    @c("other_input_content")
    var otherInputContent: String? = null

    constructor(parcel: Parcel) : this() {
        inputValue = parcel.readString()
        startTime = parcel.readValue(Int::class.java.classLoader) as? Int
        endTime = parcel.readValue(Int::class.java.classLoader) as? Int
        isOther = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        otherInputContent = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inputValue)
        parcel.writeValue(startTime)
        parcel.writeValue(endTime)
        parcel.writeValue(isOther)
        parcel.writeString(otherInputContent)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExtraInfo> {
        override fun createFromParcel(parcel: Parcel): ExtraInfo = ExtraInfo(parcel)
        override fun newArray(size: Int): Array<ExtraInfo?> = arrayOfNulls(size)
    }
}
