/*
 * Models a titled list of transformed people that Gson fills from the JSON keys in the
 * annotations. It is passed between Android components as a Parcelable, and each TransformedPeople
 * entry is written with that type's own CREATOR.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransformationData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("people_transformed")
    val transformationPeople: List<TransformedPeople>? = null
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them, and a list written as null comes
     * back as null.
     */
    constructor(parcel: Parcel) :
            this(
                parcel.readString(),
                parcel.createTypedArrayList(TransformedPeople.CREATOR)
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(transformationPeople)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static field the platform looks up when it
     * rebuilds this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TransformationData> {
        override fun createFromParcel(parcel: Parcel): TransformationData {
            return TransformationData(parcel)
        }

        override fun newArray(size: Int): Array<TransformationData?> {
            return arrayOfNulls(size)
        }
    }
}
