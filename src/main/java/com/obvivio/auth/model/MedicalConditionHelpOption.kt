package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One answer of the medical-condition help question, by id ("all_medical_conditions", the chosen
 * conditions, "dont_need_help") with the text to show.
 */
data class MedicalConditionHelpOption(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MedicalConditionHelpOption> {
        override fun createFromParcel(parcel: Parcel): MedicalConditionHelpOption = MedicalConditionHelpOption(parcel)

        override fun newArray(size: Int): Array<MedicalConditionHelpOption?> = arrayOfNulls(size)
    }
}
