/*
 * Holds two testimonial lists, recommended and others, that Gson fills from JSON or that are
 * rebuilt from a Parcel. writeToParcel writes the recommended list first and the others second,
 * and the Parcel constructor reads them back in that same order. Callers can take the recommended
 * list with a fallback to the others, or both lists joined into one.
 */
package com.obvivio.basic.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.freetrial.Testimonial

class TestimonialApiResponse() : Parcelable {

    @SerializedName("recommended")
    var recommendedTestimonials: List<Testimonial> = listOf()

    @SerializedName("others")
    var othersTestimonials: List<Testimonial> = listOf()

    constructor(parcel: Parcel) : this() {
        // If createTypedArrayList returns null, the field falls back to an empty list so it never
        // holds null.
        recommendedTestimonials = parcel.createTypedArrayList(Testimonial) ?: listOf()
        othersTestimonials = parcel.createTypedArrayList(Testimonial) ?: listOf()
    }

    constructor(recommendedTestimonials: List<Testimonial>, othersTestimonials: List<Testimonial>) : this() {
        this.recommendedTestimonials = recommendedTestimonials
        this.othersTestimonials = othersTestimonials
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(recommendedTestimonials)
        parcel.writeTypedList(othersTestimonials)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it compiles to the static CREATOR field that Android
     * needs to unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<TestimonialApiResponse> {
        override fun createFromParcel(parcel: Parcel): TestimonialApiResponse {
            return TestimonialApiResponse(parcel)
        }

        override fun newArray(size: Int): Array<TestimonialApiResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Return recommended testimonials immediately if not empty otherwise return other response
     */

    fun checkAndGetRecommendedList(): List<Testimonial> {
        if (recommendedTestimonials.isNotEmpty()) {
            return recommendedTestimonials
        }
        return othersTestimonials
    }

    fun getAllTestimonials(): List<Testimonial> {
        // Builds a new list with the recommended entries first and the others after them. For
        // example, 2 recommended and 3 others give 5 items, and two empty lists give an empty
        // list.
        var list = emptyList<Testimonial>()
        if (recommendedTestimonials.isNotEmpty()) {
            list = list.plus(recommendedTestimonials)
        }
        if (othersTestimonials.isNotEmpty()) {
            list = list.plus(othersTestimonials)
        }
        return list
    }

}
