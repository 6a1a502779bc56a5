/*
 * Program page model tying together policies, a call-to-action deep link, a report title card,
 * sale details, benefits, experts and a banner image.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class ValbeVelProgram {
    @SerializedName("plan_policies")
    val planPolicies: List<PlanPolicy>? = null

    @SerializedName("cta_deep_link")
    val ctaDeepLink: String? = null

    @SerializedName("report_title_card")
    val reportTitleCard: ReportCardTitle? = null

    @SerializedName("sku_selling_info")
    val skuSellingInfo: SkuSellingInfo? = null

    @SerializedName("plan_benefit_info")
    val planBenefitInfo: PlanBenefitInfo? = null

    @SerializedName("experts_info")
    val expertsInfo: ExpertInfo? = null

    /**
     * Stored as a raw string and never validated here.
     */
    @SerializedName("banner_image")
    val bannerImage: String? = null
}
