/*
 * Describes how one testimonial card is shown. Gson fills the fields from the named JSON keys, and
 * Parcelable lets the object travel inside Testimonial. A Parcel is read by position, so the
 * parcel constructor and writeToParcel must list the fields in exactly the same order and with the
 * same types.
 */
package com.obvivio.basic.freetrial

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TestimonialDisplayProperties() : Parcelable {
    @SerializedName("id")
    private var id: Int = 0

    @SerializedName("blog_link")
    var blogLink: String? = null
        private set

    @SerializedName("weight_loss_status")
    var weightLossStatus: String? = null
        private set

    @SerializedName("header")
    var header: String? = null
        private set

    @SerializedName("sub_header")
    var subHeader: String? = null
        private set

    @SerializedName("profile_url")
    var profileUrl: String? = null
        private set

    @SerializedName("display_name")
    var displayName: String? = null
        private set

    /**
     * Each read takes the next value that writeToParcel wrote. Adding a field on only one side
     * shifts every field after it.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        blogLink = parcel.readString()
        weightLossStatus = parcel.readString()
        header = parcel.readString()
        subHeader = parcel.readString()
        profileUrl = parcel.readString()
        displayName = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(blogLink)
        parcel.writeString(weightLossStatus)
        parcel.writeString(header)
        parcel.writeString(subHeader)
        parcel.writeString(profileUrl)
        parcel.writeString(displayName)
    }

    companion object CREATOR : Parcelable.Creator<TestimonialDisplayProperties> {

        override fun createFromParcel(parcel: Parcel): TestimonialDisplayProperties {
            return TestimonialDisplayProperties(parcel)
        }

        override fun newArray(size: Int): Array<TestimonialDisplayProperties?> {
            return arrayOfNulls(size)
        }
    }

}
