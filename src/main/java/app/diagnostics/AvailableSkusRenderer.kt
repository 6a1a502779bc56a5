/*
 * Collects purchasable SKUs from cached plan responses, writing them into a TextView as HTML lines
 * and returning them as an ordered set. getTags reads DIY plans first, then the sp and low-cost
 * plans from the category plans response, passing the same set and view to both append helpers.
 * The heading is written only while the view's text is blank, so it appears once, before the first
 * SKU, and only when the view starts empty.
 */
package app.diagnostics

import android.widget.TextView
import app.contract.TextTagProvider
import plan.cards.render.LowCostUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.diy.data.model.LorneVik
import com.obvivio.basic.diy.data.persistence.LorneVikPreference
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import com.obvivio.basic.plans.persistance.CategoryPlansPreference

class AvailableSkusRenderer : TextTagProvider {
    private fun TextView.appendHtml(message: String) {
        append(HtmlUtils.fromHtml(message))
    }

    /**
     * Plans whose info is missing or whose isDisabled is true are skipped; a null isDisabled
     * counts as enabled. For each plan, SKUs parsed from every payment link come first, then the
     * non-blank googlePaySku.
     */
    private fun TextView.appendDiySkus(diyPlans: List<LorneVik>?, tags: MutableSet<String>) {
        diyPlans.orEmpty().forEach { plan ->
            plan.info
                ?.takeIf { it.isDisabled != true }
                ?.let {
                    it.availableDurations?.forEach { duration ->
                        duration.paymentInfo.orEmpty().values.forEach { pay ->
                            val sku = LowCostUtils.extractSkuFromLink(pay.paymentLink)
                            // Links that yield no SKU are skipped without output.
                            if (sku != null) {
                                if (text.isBlank()) {
                                    this.appendHtml("<h3>Available skus :</h3>")
                                }
                                appendHtml("${sku}<br/>")
                                // The set drops repeated SKUs, but the view still gets one line
                                // per occurrence.
                                tags.add(sku)
                            }
                        }
                    }

                    plan.info?.googlePaySku?.takeIf { it.isNotBlank() }?.let {
                        if (text.isBlank()) {
                            this.appendHtml("<h3>Available skus :</h3>")
                        }
                        appendHtml("${it}<br/>")
                        tags.add(it)
                    }
                }
        }
    }

    /**
     * Same flow as appendDiySkus but over availableMonths, and with no disabled check, so every
     * plan with info is listed.
     */
    private fun TextView.appendLowCostSkus(lowCostPlans: List<LowCostPlan>?, tags: MutableSet<String>) {
        lowCostPlans.orEmpty().forEach { plan ->
            plan.info
                ?.let {
                    it.availableMonths?.forEach { duration ->
                        duration.paymentInfo.orEmpty().values.forEach { pay ->
                            val sku = LowCostUtils.extractSkuFromLink(pay.paymentLink)
                            if (sku != null) {
                                if (text.isBlank()) {
                                    this.appendHtml("<h3>Available skus :</h3>")
                                }
                                appendHtml("${sku}<br/>")
                                tags.add(sku)
                            }
                        }
                    }

                    plan.info?.googlePaySku?.takeIf { it.isNotBlank() }?.let {
                        if (text.isBlank()) {
                            this.appendHtml("<h3>Available skus :</h3>")
                        }
                        appendHtml("${it}<br/>")
                        tags.add(it)
                    }
                }
        }
    }

    override fun getTags(tv: TextView): Set<String> {
        // LinkedHashSet keeps first-seen order: DIY SKUs, then sp, then low-cost.
        return LinkedHashSet<String>().also { skus ->
            tv.appendDiySkus(LorneVikPreference.instance.getDiyPlansResponse()?.diyPlans, skus)
            CategoryPlansPreference.instance.getAllPlans()?.let { response ->
                tv.appendDiySkus(response.spPlans?.plans.orEmpty(), skus)
                tv.appendLowCostSkus(response.lowCostPlans?.plans.orEmpty(), skus)
            }
        }
    }
}
