/*
 * Holds an expert's feedback on a food log, mapped from JSON, and makes it Parcelable. The parcel
 * can carry the strings as null directly, but the nullable expertId is written first behind a
 * presence flag.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FoodLogFeedback(
    @SerializedName("expert_id") val expertId: Int?,
    @SerializedName("expert_profile_pic_url") val expertProfilePicUrl: String?,
    @SerializedName("expert_firstname") val expertFirstName: String?,
    @SerializedName("feedback") val feedback: String?,
    @SerializedName("deeplink") val cta: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 for a null id, or 1 followed by the id, so an id of 42 becomes the ints 1, 42.
        if (expertId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(expertId)
        }
        dest.writeString(expertProfilePicUrl)
        dest.writeString(expertFirstName)
        dest.writeString(feedback)
        dest.writeString(cta)
    }

    class FoodLogFeedbackCreator : Parcelable.Creator<FoodLogFeedback> {
        override fun createFromParcel(parcel: Parcel): FoodLogFeedback {
            // The first argument reads the flag and, only when the flag is nonzero, the id, which
            // keeps the parcel position aligned before the four strings are read.
            return FoodLogFeedback(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FoodLogFeedback?> = arrayOfNulls(size)

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodLogFeedback> = FoodLogFeedbackCreator()
    }

}
