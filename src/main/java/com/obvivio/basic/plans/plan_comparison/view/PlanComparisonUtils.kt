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

    /** A sku id as it is, or the sku of an in-app payment link; blank ids and other links give null. */
    @JvmStatic
    fun getSkuId(id: String?): String? =
        if (id.isNullOrBlank()) null else if (id.contains("/")) getSku(id) else id

    @JvmStatic
    fun formatSku(paymentLink: String?): String? = getSku(paymentLink)
}
