package welvafen

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is optional, so a partially filled plan from the server still parses.
 */
data class PlanConfigUS(
    @c("id") val id: Int? = null,
    @c("title") val title: String? = null,
    @c("sub_text") val subText: String? = null,
    @c("image_url") val imageUrl: String? = null,
    @c("theme_color") val themeColor: String? = null,
    @c("description") val description: String? = null,
    @c("cta_text") val ctaText: String? = null,
    @c("cta_deeplink") val ctaDeeplink: String? = null,
    @c("features_list") val featuresList: List<IconText>? = null,
    @c("social_proofs") val socialProofs: List<IconText>? = null
)
