/*
 * Gson-mapped display data for one plan card. It holds required names, texts, a ui type and an
 * integer plan colour, then optional discount texts, a banner, a coaches flag, social-proof and
 * feature lists of IconTextPair, and EMI text.
 */
package app.telvoria

import com.google.gson.annotations.SerializedName

data class PlanCard(
    @SerializedName("ui_type") val uiType: Int,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("description") val description: String,
    @SerializedName("one_liner") val oneLiner: String,
    @SerializedName("cta_text") val ctaText: String,
    @SerializedName("plan_color") val planColor: Int,
    @SerializedName("discount_text") val discountText: String? = null,
    @SerializedName("discount_expiry_text") val discountExpiryText: String? = null,
    @SerializedName("show_coaches") val showCoaches: Boolean = false,
    @SerializedName("banner_image_url") val bannerImageUrl: String? = null,
    @SerializedName("social_proofs") val socialProofs: List<IconTextPair>? = null,
    @SerializedName("features") val features: List<IconTextPair>? = null,
    @SerializedName("no_cost_emi_text") val noCostEMIText: String? = null
)
