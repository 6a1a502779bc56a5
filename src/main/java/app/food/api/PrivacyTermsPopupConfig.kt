package app.food.api

/**
 * All fields are nullable — individual keys may be missing from the JSON.
 */
data class PrivacyTermsPopupConfig(
    @ed.c("icon_url") private val iconUrl: String?,
    @ed.c("primary_cta") val primaryCta: PrivacyPopupCta?,
    @ed.c("privacy_terms_text") val privacyTermsText: String?,
    @ed.c("privacy_terms_url") val privacyTermsUrl: String?,
    @ed.c("secondary_cta") val secondaryCta: PrivacyPopupCta?,
    @ed.c("text") val text: String?,
    @ed.c("title") val title: String?
)
