/*
 * Top-level Gson response for a plan details screen, built from plan policies, a ReportCard2 title
 * card, SkuSellingInfo, PlanBenefits and an ExpertSection, plus a deep link and banner image. Each
 * nested object is parsed into its own model and may be null.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class PlanDetailsResponse {
    @SerializedName("plan_policies")
    val planPolicies: List<PlanPolicy?>? = null

    @SerializedName("cta_deep_link")
    val ctaDeepLink: String? = null

    @SerializedName("report_title_card")
    val reportTitleCard: ReportCard2? = null

    @SerializedName("sku_selling_info")
    val skuSellingInfo: SkuSellingInfo? = null

    @SerializedName("plan_benefit_info")
    val planBenefitInfo: PlanBenefits? = null

    @SerializedName("experts_info")
    val expertsInfo: ExpertSection? = null

    @SerializedName("banner_image")
    val bannerImage: String? = null
}
