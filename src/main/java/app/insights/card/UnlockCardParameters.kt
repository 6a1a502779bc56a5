/*
 * Gson decodes a premium-unlock card: colours, a deep-linked call-to-action button, header and
 * free-trial text, two PremiumFeature lists, usage counts and nested InsightsInfo.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * remainingCount and totalAvailableCount are plain Ints, so missing keys decode to 0, and cardType
 * is the only nullable field. The JSON keys spell colour while the properties spell color.
 */
data class UnlockCardParameters(
    @SerializedName("background_colour")
    val backgroundColor: String,
    @SerializedName("cta_button_colour")
    val ctaButtonColor: String,
    @SerializedName("cta_button_deeplink")
    val ctaButtonDeeplink: String,
    @SerializedName("cta_button_text")
    val ctaButtonText: String,
    @SerializedName("cta_text_colour")
    val ctaTextColor: String,
    @SerializedName("extra_feature_header_text")
    val extraFeatureHeaderText: String,
    @SerializedName("extra_feature_list")
    val extraFeatureList: List<PremiumFeature>,
    @SerializedName("free_trial_text")
    val freeTrialText: String,
    @SerializedName("header_text")
    val headerText: String,
    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo,
    @SerializedName("premium_feature_list")
    val premiumFeatureList: List<PremiumFeature>,
    @SerializedName("remaining_count")
    val remainingCount: Int,
    @SerializedName("text_colour")
    val textColor: String,
    @SerializedName("total_available_count")
    val totalAvailableCount: Int,
    @SerializedName("card_type")
    val cardType: String?
)
