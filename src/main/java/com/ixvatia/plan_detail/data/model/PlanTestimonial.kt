/*
 * Holds one testimonial, an image and a description, filled by Gson and carried as a Parcelable;
 * TestimonialSection rebuilds lists of it through this CREATOR.
 */
package com.ixvatia.plan_detail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PlanTestimonial() : Parcelable {
    @SerializedName("image")
    var image: String? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    /**
     * Reads image before description, the order writeToParcel uses, and null strings survive the
     * round trip.
     */
    constructor(parcel: Parcel) : this() {
        image = parcel.readString()
        description = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlanTestimonial> {
        override fun createFromParcel(parcel: Parcel): PlanTestimonial {
            return PlanTestimonial(parcel)
        }
        override fun newArray(size: Int): Array<PlanTestimonial?> {
            return arrayOfNulls(size)
        }
    }
}
