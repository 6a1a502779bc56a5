package app.food.api

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable — individual keys may be missing from the JSON.
 */
data class PrivacyTermsPopupConfig(
    @SerializedName("icon_url") private val iconUrl: String?,
    @SerializedName("primary_cta") val primaryCta: PrivacyPopupCta?,
    @SerializedName("privacy_terms_text") val privacyTermsText: String?,
    @SerializedName("privacy_terms_url") val privacyTermsUrl: String?,
    @SerializedName("secondary_cta") val secondaryCta: PrivacyPopupCta?,
    @SerializedName("text") val text: String?,
    @SerializedName("title") val title: String?
)
