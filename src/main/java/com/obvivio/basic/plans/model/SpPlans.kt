/*
 * Pairs a page position with an optional list of plans, parsed by Gson.
 */
package com.obvivio.basic.plans.model

import com.obvivio.basic.diy.data.model.LorneVik

import com.google.gson.annotations.SerializedName

class SpPlans(
    @SerializedName("page_order") val pageOrder: Int,
    @SerializedName("plans") val plans: List<LorneVik>? = null
)
