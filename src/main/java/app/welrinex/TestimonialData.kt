package app.welrinex

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so each must be checked before use.
 */
data class TestimonialData (
    @c("deeplink") val deeplink : String?,
    @c("text") val text : String?,
    @c("image_url") val imageUrl : String?
)
