/*
 * Describes an expert that Gson reads from JSON through the serialized names and that Android
 * passes between components as a Parcelable. writeToParcel and CREATOR must handle the fields in
 * the same order: name, an id-presence flag, the optional id, image, designation and type.
 */
package com.obvivio.basic.coach_migration.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExpertData(
    @SerializedName("expert_name")
    val expertName: String?,
    @SerializedName("expert_id")
    val expertId: Int?,
    @SerializedName("expert_image") val expertImage: String?,
    @SerializedName("expert_designation") val expertDesignation: String?,
    @SerializedName("expert_type")
    val expertType: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, id 42 is written as 1 followed by 42, while a null id is written as a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(expertName)
        // A leading flag marks whether the id is present
        if (expertId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(expertId)
        }
        dest.writeString(expertImage)
        dest.writeString(expertDesignation)
        dest.writeString(expertType)
    }

    /**
     * Named CREATOR so that the Parcelable machinery finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<ExpertData> {
        override fun createFromParcel(parcel: Parcel): ExpertData {
            // Kotlin evaluates arguments left to right, so these reads follow the write order. The
            // second int is read only when the flag is not 0.
            return ExpertData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExpertData?> {
            return arrayOfNulls(size)
        }
    }
}
