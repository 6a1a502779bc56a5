/*
 * Describes a plan category (its id, name, one-liner, tag line and two image urls), filled field
 * by field either from JSON or from a Parcel. The only declared constructor takes a Parcel.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryInfo : Parcelable {

    @Expose
    @SerializedName("id")
    var categoryId: Int = 0

    @Expose
    @SerializedName("name")
    var categoryName: String? = null

    @Expose
    @SerializedName("one_liner")
    var oneLiner: String? = null

    @Expose
    @SerializedName("tag_line")
    var tagLine: String? = null

    @Expose
    @SerializedName("male_image_url")
    var maleImageUrl: String? = null

    @Expose
    @SerializedName("female_image_url")
    var femaleImageUrl: String? = null

    /**
     * Reads in the same order that writeToParcel writes: id, name, one-liner, tag line, then the
     * male image url and the female image url. Reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) {
        categoryId = parcel.readInt()
        categoryName = parcel.readString()
        oneLiner = parcel.readString()
        tagLine = parcel.readString()
        maleImageUrl = parcel.readString()
        femaleImageUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // categoryId is a non-null Int that defaults to 0, so it needs no null marker.
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
        parcel.writeString(oneLiner)
        parcel.writeString(tagLine)
        parcel.writeString(maleImageUrl)
        parcel.writeString(femaleImageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryInfo> {
        override fun createFromParcel(parcel: Parcel): CategoryInfo = CategoryInfo(parcel)
        override fun newArray(size: Int): Array<CategoryInfo?> = arrayOfNulls(size)
    }
}
