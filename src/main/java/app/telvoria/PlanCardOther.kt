/*
 * Gson-mapped card for another kind of plan, with display texts, an integer colour, an optional
 * banner image and an optional action string.
 */
package app.telvoria

import com.google.gson.annotations.SerializedName

data class PlanCardOther(
    @SerializedName("display_name") val displayName: String,
    @SerializedName("description") val description: CharSequence,
    @SerializedName("one_liner") val oneLiner: String,
    @SerializedName("cta_text") val ctaText: String,
    @SerializedName("plan_color") val planColor: Int,
    @SerializedName("banner_image_url") val bannerImageUrl: String?,
    @SerializedName("action") val action: String?
)
