package app.onboarding2

import com.google.gson.annotations.SerializedName as c

/**
 * All three fields are non-null in Kotlin terms, so no default covers a missing key.
 */
data class PrivacyData(
    @c("image_url") val imageUrl: String,
    @c("text") val text: String,
    @c("url") val url: String
)
