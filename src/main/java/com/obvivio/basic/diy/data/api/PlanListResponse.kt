package com.obvivio.basic.diy.data.api

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.diy.data.model.PlanEntry
import com.obvivio.basic.diy.data.model.PlanSku

/** The DIY plans list: the plans and the store skus that buy them. */
class PlanListResponse(
    @SerializedName("plans") private val planList: List<PlanEntry>? = null,
    @SerializedName("plan_skus") private val skuList: List<PlanSku>? = null
) {
    fun plans(): List<PlanEntry>? = planList
    fun planSkus(): List<PlanSku>? = skuList
}
