package com.obvivio.basic.freetrial

import android.os.Parcel
import android.os.Parcelable

class TestimonialDisplayProperties() : Parcelable {
    @ed.c("id")
    private var id: Int = 0

    @ed.c("blog_link")
    var blogLink: String? = null
        private set

    @ed.c("weight_loss_status")
    var weightLossStatus: String? = null
        private set

    @ed.c("header")
    var header: String? = null
        private set

    @ed.c("sub_header")
    var subHeader: String? = null
        private set

    @ed.c("profile_url")
    var profileUrl: String? = null
        private set

    @ed.c("display_name")
    var displayName: String? = null
        private set

    /**
     * Must mirror writeToParcel field for field: id first as an Int, then the six strings in the
     * same order, or every later value shifts.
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
        // id is written even though nothing outside reads it, keeping the parcel layout fixed for
        // the reading constructor.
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
