package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The philosophy block of the medical-condition screen: a title over stories of transformation.
 */
data class PhilosophyData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("transformed_stories") val transformedStories: List<TransformedStory>? = null,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(TransformedStory.CREATOR),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(transformedStories)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PhilosophyData> {
        override fun createFromParcel(parcel: Parcel): PhilosophyData = PhilosophyData(parcel)

        override fun newArray(size: Int): Array<PhilosophyData?> = arrayOfNulls(size)
    }
}
