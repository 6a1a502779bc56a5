/*
 * Builds the list of SKUs from the cached plans response and writes each one into a TextView as
 * HTML. Hidden plans are skipped. Each visible plan gives SKUs from the payment info of its month
 * options, and then its skuText. The view gets every SKU as it is met, duplicates included. The
 * returned list holds each SKU once, in first-seen order.
 */
package com.obvivio.basic.settings

import android.widget.TextView
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.basic.diy.data.persistence.DiyPlansPreference
import com.obvivio.basic.plans.plan_comparison.view.PlanComparisonUtils
import com.obvivio.settings.usecases.AvailableSkuProvider

class PlayBillingInternalInteractor : AvailableSkuProvider {

    /**
     * Returns an empty list, and leaves the view untouched, when no plans response is cached.
     */
    override fun collectAvailableSkus(tv: TextView): List<String> {
        val revised = mutableListOf<String>()
        DiyPlansPreference.getInstance().plansResponse?.plans?.forEach { plan ->
            plan.info?.takeIf { it.isHidden == true }?.let { return@forEach }
            plan.info?.availableMonthOptions?.forEach { availableMonthOption ->
                availableMonthOption.paymentInfoMap?.takeIf { it.isNotEmpty() }
                    ?.values?.forEach { paymentInfo ->
                        val sku = PlanComparisonUtils.formatSku(paymentInfo.skuName) ?: return@forEach
                        // The heading is added only while the view is blank, so it appears once
                        // and only if the view started empty.
                        if (tv.text.isBlank()) {
                            appendHtmlLine(tv, "<h3>Available skus :</h3>")
                        }
                        appendHtmlLine(tv, "$sku<br/>")
                        if (!revised.contains(sku))
                            revised.add(sku)
                    }
            }
            // A plan's skuText is used as it is, without formatSku.
            plan.info?.skuText?.takeIf { it.isNotBlank() }?.let {
                if (tv.text.isBlank()) {
                    appendHtmlLine(tv, "<h3>Available skus :</h3>")
                }
                appendHtmlLine(tv, "$it<br/>")
                if (!revised.contains(it))
                    revised.add(it)
            }
        }
        return revised
    }

    fun appendHtmlLine(tv: TextView, message: String) {
        tv.append(BaseHmeStringUtils.fromHtml(message))
    }
}
