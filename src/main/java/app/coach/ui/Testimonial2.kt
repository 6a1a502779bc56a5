package app.coach.ui

import com.google.gson.annotations.SerializedName as c

/**
 * One testimonial entry; the image and the text may each be absent.
 */
class Testimonial2 {

    @c(value = "full_image")
    var fullImage: String? = null
        private set

    @c(value = "display_text")
    var displayText: String? = null
        private set
}
