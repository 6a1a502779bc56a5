package com.obvivio.basic.plans.plan_comparison.view

import plan.cards.render.LowCostUtils

/**
 * The Play Store SKU of a plan's payment option. A plan's in-app payment link carries it
 * (".../InAppPayment?sku=..."); any other link has none and gives null.
 */
object PlanComparisonUtils {

    @JvmStatic
    fun getSku(paymentLink: String?): String? = LowCostUtils.extractSkuFromLink(paymentLink)

    @JvmStatic
    fun getInAppProductId(paymentLink: String?): String? = getSku(paymentLink)

    @JvmStatic
    fun formatSku(paymentLink: String?): String? = getSku(paymentLink)
}
