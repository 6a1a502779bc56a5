/*
 * Gson model for one showcase plan card: title, texts, image, theme color, call-to-action text and
 * deep link, plus icon-text lists of features and social proofs. Every field defaults to null, so
 * missing JSON keys stay null.
 */
package welvafen

import com.google.gson.annotations.SerializedName

data class PlanConfigUS(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("theme_color") val themeColor: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("cta_text") val ctaText: String? = null,
    @SerializedName("cta_deeplink") val ctaDeeplink: String? = null,
    @SerializedName("features_list") val featuresList: List<IconText>? = null,
    @SerializedName("social_proofs") val socialProofs: List<IconText>? = null
)
