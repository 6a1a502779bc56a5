/*
 * Gson-mapped testimonial section: a title, an icon, a details image, a video with its thumbnail
 * URL, and a list of FreeTrialTestimonial entries. Every field is private and nullable and is set
 * by Gson from its snake_case key. Each one is exposed through a matching read-only getter.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName

class FreeTrialTestimonialSection {
    @SerializedName("title")
    private var _title: String? = null

    @SerializedName("icon_url")
    private var _iconUrl: String? = null

    @SerializedName("details_img_url")
    private var _detailsImgUrl: String? = null

    @SerializedName("video_thumb_url")
    private var _videoThumbUrl: String? = null

    @SerializedName("video_url")
    private var _videoUrl: String? = null

    @SerializedName("testimonials")
    private var _testimonials: List<FreeTrialTestimonial>? = null

    val detailsImgUrl: String?
        get() = _detailsImgUrl

    val iconUrl: String?
        get() = _iconUrl

    val testimonials: List<FreeTrialTestimonial>?
        get() = _testimonials

    val title: String?
        get() = _title

    val videoThumbUrl: String?
        get() = _videoThumbUrl

    val videoUrl: String?
        get() = _videoUrl
}
