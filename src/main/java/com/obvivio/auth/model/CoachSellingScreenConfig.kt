/*
 * Holds a nullable list of allowed intent strings and two integer ids, filled by Gson from
 * snake_case JSON keys and passed between Android components as a Parcelable.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoachSellingScreenConfig(
    @SerializedName("allowed_intents")
    val allowedIntents: List<String>?,
    @SerializedName("flow_id")
    val flowId: Int,
    @SerializedName("flow_question_info_id")
    val flowQuestionInfoId: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them (string list, flowId,
     * flowQuestionInfoId); reordering either side shifts the ints and corrupts the restored
     * object.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeStringList(allowedIntents)
            writeInt(flowId)
            writeInt(flowQuestionInfoId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android Parcelable machinery can find it and rebuild instances through
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<CoachSellingScreenConfig> {
        override fun createFromParcel(parcel: Parcel): CoachSellingScreenConfig {
            return CoachSellingScreenConfig(parcel)
        }

        override fun newArray(size: Int): Array<CoachSellingScreenConfig?> {
            return arrayOfNulls(size)
        }
    }
}
