/*
 * Gson model holding the page order, a category list and a custom header, and is not parceled.
 */
package com.obvivio.basic.plans.model

import com.google.gson.annotations.SerializedName

class CpPlans(
    @SerializedName("page_order")
    val pageOrder: Int,
    @SerializedName("plans")
    val plans: List<Category>? = null,
    @SerializedName("custom_header")
    val customHeader: CustomHeader? = null
)
