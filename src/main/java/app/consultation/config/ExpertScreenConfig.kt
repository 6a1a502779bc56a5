/*
 * Gson model for one expert screen: a titled benefits list, call-to-action text with a deeplink, a
 * disclaimer and a subtitle. Only the deeplink is declared nullable.
 */
package app.consultation.config

import com.google.gson.annotations.SerializedName

data class ExpertScreenConfig(
    @SerializedName("benefits_list")
    val benefitsList: List<Benefits>,
    @SerializedName("benefits_title")
    val benefitsTitle: String,
    @SerializedName("cta_text")
    val ctaText: String,
    @SerializedName("cta_link")
    val ctaDeeplink: String?,
    @SerializedName("disclaimer")
    val disclaimer: String,
    @SerializedName("subtitle")
    val subtitle: String
)
