/*
 * Gson-mapped privacy notice: an image url, display text and a link url.
 */
package app.onboarding2

import com.google.gson.annotations.SerializedName

data class PrivacyData(
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("text") val text: String,
    @SerializedName("url") val url: String
)
