/*
 * One testimonial entry: a numeric id and an image URL string, both nullable.
 */
package com.obvivio.basic.free_consultations.questions_flow.data.model

import com.google.gson.annotations.SerializedName

class SpTestimonialContent(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("image_url") val imageUrl: String? = null
)
