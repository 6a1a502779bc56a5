package app.food.api

/**
 * Represents one Call to Action (CTA) button shown on the privacy/terms popup.
 */
data class PrivacyPopupCta(
    @ed.c("deeplink") private val deeplink: String?,
    @ed.c("text") val text: String?
)
