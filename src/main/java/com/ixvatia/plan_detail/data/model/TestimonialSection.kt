/*
 * Holds a titled testimonial section with an icon and a list of PlanTestimonial items, populated
 * by Gson. It is parcelled by writing the title, the icon and then the typed list, which the
 * Parcel constructor reads back in that order.
 */
package com.ixvatia.plan_detail.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TestimonialSection() : Parcelable {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("icon")
    var icon: String? = null
        private set

    @SerializedName("testimonials")
    var testimonials: List<PlanTestimonial>? = null
        private set

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        icon = parcel.readString()
        // Each element is rebuilt through PlanTestimonial.CREATOR; a null list stays null and an
        // empty list comes back empty.
        testimonials = parcel.createTypedArrayList(PlanTestimonial.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeTypedList(testimonials)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TestimonialSection> {
        override fun createFromParcel(parcel: Parcel): TestimonialSection {
            return TestimonialSection(parcel)
        }
        override fun newArray(size: Int): Array<TestimonialSection?> {
            return arrayOfNulls(size)
        }
    }
}
