/*
 * Gson-mapped testimonial with an image and text, each null when its key is missing.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName

class Testimonial2 {

    @SerializedName(value = "full_image")
    var fullImage: String? = null
        private set

    @SerializedName(value = "display_text")
    var displayText: String? = null
        private set
}
