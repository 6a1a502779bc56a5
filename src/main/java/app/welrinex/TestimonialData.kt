/*
 * Gson model for one testimonial: its text, image URL and deeplink, each of them nullable.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class TestimonialData (
    @SerializedName("deeplink") val deeplink : String?,
    @SerializedName("text") val text : String?,
    @SerializedName("image_url") val imageUrl : String?
)
