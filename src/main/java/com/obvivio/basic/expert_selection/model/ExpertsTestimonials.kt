/*
 * Builds an ExpertsTestimonials holder from a bare JSON array of testimonial entries.
 */
package com.obvivio.basic.expert_selection.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class ExpertsTestimonials {
    @SerializedName("testimonials")
    var testimonials: List<Testimonial2>? = null

    class Testimonial2(
        @SerializedName("created_date")
        val createdDate: String? = null,

        @SerializedName("image_url")
        val imageUrl: String? = null,

        @SerializedName("testimonial")
        val testimonial: String? = null,

        @SerializedName("user_name")
        val userName: String? = null
    )

    companion object {
        /**
         * The input must be a top-level array, not an object with a testimonials key. Gson returns
         * null for null input, which leaves testimonials null.
         */
        fun fromJson(json: String?): ExpertsTestimonials {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Testimonial2 objects instead of plain maps.
            val testimonialType = object : TypeToken<ArrayList<Testimonial2?>?>() {}.type
            val testimonials = Gson().fromJson<List<Testimonial2>>(json, testimonialType)
            val expertsTestimonials = ExpertsTestimonials()
            expertsTestimonials.testimonials = testimonials
            return expertsTestimonials
        }
    }
}
