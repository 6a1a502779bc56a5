/*
 * Top-level Gson response that groups four plan sections. Each section is nullable and stays null
 * when its key is absent.
 */
package com.obvivio.basic.plans.model

import com.google.gson.annotations.SerializedName

class AllPlansResponse(
    @SerializedName("cp_plans") val cpPlans: CpPlans?,
    @SerializedName("sp_plans") val spPlans: SpPlans?,
    @SerializedName("low_cost_plans") val  lowCostPlans: LowCostPlans?,
    @SerializedName("variant_info") val variantInfo: VariantInfo?
)
