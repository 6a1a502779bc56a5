/*
 * Gson-mapped single testimonial: a full image reference and its display text, both nullable and
 * exposed read-only.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName

class FreeTrialTestimonial {
    @SerializedName("full_image")
    private var _fullImage: String? = null

    @SerializedName("display_text")
    private var _displayText: String? = null

    val displayText: String?
        get() = _displayText

    val fullImage: String?
        get() = _fullImage
}
