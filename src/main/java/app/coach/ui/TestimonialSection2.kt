package app.coach.ui

import com.google.gson.annotations.SerializedName as c

/**
 * Video thumbnail, video and detail image URLs are separate fields, so any subset may arrive.
 */
class TestimonialSection2 {

    @c(value = "title")
    var title: String? = null
        private set

    @c(value = "icon_url")
    var iconUrl: String? = null
        private set

    @c(value = "details_img_url")
    var detailsImageUrl: String? = null
        private set

    @c(value = "video_thumb_url")
    var videoThumbUrl: String? = null
        private set

    @c(value = "video_url")
    var videoUrl: String? = null
        private set

    @c(value = "testimonials")
    var testimonials: MutableList<Testimonial2>? = null
        private set
}
