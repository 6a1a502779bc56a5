/*
 * Drives a payment bottom sheet for one DIY plan and its duration options. bindPlan must come
 * first: it stores the plan and payment methods, maps each SKU parsed from an option's payment
 * links back to that option, registers those SKUs and starts billing. onReady then filters the
 * options against skuList and passes the remaining plan-option pairs to the listener. selectSku
 * remembers the chosen pair and token and opens the sheet, and onCheckedChanged renders that same
 * selection again when the checkbox flips.
 */
package diy.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.low_cost_plan.model.LowCostPaymentMethod as PaymentMethod
import com.obvivio.basic.diy.data.model.AvailableMonthOption
import com.obvivio.basic.diy.data.model.LorneVik
import app.diy.model.LorneVikSelection
import plan.cards.render.LowCostUtils

class LorneVikSheetHelper(
    context: AppCompatActivity,
    rootLayout: CoordinatorLayout,
    private val listener: SkuSheetListener
) : BaseBottomSheetPaymentHelper(context, rootLayout, listener) {

    private val availableOptions = arrayListOf<AvailableMonthOption>()

    /**
     * Several SKUs can point at one option when it has several payment links; links whose SKU
     * cannot be parsed add nothing here.
     */
    private val optionsBySku = HashMap<String, AvailableMonthOption>()

    private var lorneVik: LorneVik? = null

    private var selectedWrapper: LorneVikSelection? = null

    private var alternativeToken: String? = null

    /**
     * Does nothing until selectSku has stored a selection, and it passes false as the second
     * argument where selectSku defaults to true.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        val wrapper = selectedWrapper
        val plan = wrapper?.lorneVik
        val option = wrapper?.availableMonthOption
        if (plan != null && option != null) {
            CleverTapUtils2.sendEventWithExtra("diy_plan_detail", "buddy_plan_check", isChecked.toString())
            // The eighth argument is left at its default value
            LowCostUtils.showDiyPaymentSheet(bottomSheetBinding, false, plan, option, paymentMethods, skuList,
                this, buddyPlanConfig = option.buddyPlanConfig, alternativeTransactionToken = alternativeToken)
        }
    }

    override fun onReady() {
        // An option is dropped when any of its SKUs is in skuList. Only bindPlan adds options
        // back, so a second onReady keeps the earlier removals.
        skuList.forEach { sku ->
            optionsBySku[sku]?.let { option ->
                availableOptions.remove(option)
            }
        }
        val skuWrappers = arrayListOf<LorneVikSelection>()
        val plan = lorneVik
        // With no bound plan the listener is still called, with an empty list, so it learns there
        // is nothing to offer.
        if (plan == null) {
            CrashReporter.logWarning("lorneVik is null")
            listener.onSkusChanged(emptyList())
            return
        }
        availableOptions.forEach { option ->
            skuWrappers.add(LorneVikSelection(plan, option))
        }
        listener.onSkusChanged(skuWrappers)
    }

    @Suppress("SameParameterValue")
    fun selectSku(wrapper: LorneVikSelection, overrideBuddyCheck: Boolean = true, alternativeTransactionToken: String? = null) {
        selectedWrapper = wrapper
        this.alternativeToken = alternativeTransactionToken
        // The sheet is shown only when the render call returns true.
        if (LowCostUtils.showDiyPaymentSheet(bottomSheetBinding, overrideBuddyCheck, wrapper.lorneVik, wrapper.availableMonthOption, paymentMethods, skuList,
                this, true, wrapper.availableMonthOption.buddyPlanConfig, alternativeTransactionToken)) {
            show()
        }
    }

    fun setCheckedState(selected: Boolean) {
        bottomSheetBinding?.checkBox?.isChecked = selected
    }

    fun bindPlan(lorneVik: LorneVik, paymentMethods: HashMap<String, PaymentMethod>?) {
        this.lorneVik = lorneVik
        this.paymentMethods = paymentMethods
        val planInfo = lorneVik.info
        val availableMonths: List<AvailableMonthOption> = planInfo?.availableDurations
            ?: throw NullPointerException("availableMonths is null")
        optionsBySku.clear()
        // availableOptions is cleared and refilled, so binding twice keeps only this plan's
        // options.
        availableOptions.clear()
        availableOptions.addAll(availableMonths)
        availableMonths.forEach { option ->
            option.paymentInfo.values.forEach { paymentInfo ->
                val sku = LowCostUtils.extractSkuFromLink(paymentInfo.paymentLink)
                if (sku != null) {
                    subscriptionSkus.add(sku)
                    optionsBySku[sku] = option
                }
            }
        }
        startBilling()
    }
}
