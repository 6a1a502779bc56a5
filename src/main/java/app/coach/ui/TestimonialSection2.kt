/*
 * Gson-mapped testimonial block: title, icon, details image, video thumbnail and URL, and a list
 * of Testimonial2 entries. Setters are private, so only deserialization fills them, and any
 * missing key leaves its property null.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName

class TestimonialSection2 {

    @SerializedName(value = "title")
    var title: String? = null
        private set

    @SerializedName(value = "icon_url")
    var iconUrl: String? = null
        private set

    @SerializedName(value = "details_img_url")
    var detailsImageUrl: String? = null
        private set

    @SerializedName(value = "video_thumb_url")
    var videoThumbUrl: String? = null
        private set

    @SerializedName(value = "video_url")
    var videoUrl: String? = null
        private set

    @SerializedName(value = "testimonials")
    var testimonials: MutableList<Testimonial2>? = null
        private set
}
