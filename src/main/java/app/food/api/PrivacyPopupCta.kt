package app.food.api

import com.google.gson.annotations.SerializedName

/**
 * Represents one Call to Action (CTA) button shown on the privacy/terms popup.
 */
data class PrivacyPopupCta(
    @SerializedName("deeplink") private val deeplink: String?,
    @SerializedName("text") val text: String?
)
