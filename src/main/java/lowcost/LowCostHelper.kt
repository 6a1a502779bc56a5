/*
 * Drives a low-cost plan purchase on top of BaseBottomSheetPaymentHelper. setPlan stores the plan
 * and payment methods, indexes each duration option by the tokens pulled from its payment links,
 * registers those tokens and starts billing. onReady then drops each option whose token appears in
 * skuList and passes the remaining plan-option pairs to LowCostListener. selectOption launches
 * payment for a chosen pair and shows the sheet only when the launch returns true.
 */
package lowcost

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.lowcost.LowCostPlanMonthPair
import com.obvivio.basic.low_cost_plan.model.LowCostPaymentMethod as PaymentMethod
import com.obvivio.basic.diy.view.BottomSheetHelperBaseListener
import com.obvivio.basic.low_cost_plan.model.LowCostAvailableMonthOption
import com.obvivio.basic.low_cost_plan.model.LowCostPlan
import diy.ui.BaseBottomSheetPaymentHelper
import lowcostpayment.LowCostUtils

class LowCostHelper(
    context: AppCompatActivity,
    rootLayout: CoordinatorLayout,
    listener: BottomSheetHelperBaseListener,
    private val lowCostHelperListener: LowCostListener
) : BaseBottomSheetPaymentHelper(context, rootLayout, listener) {

    private val availableOptions: MutableList<LowCostAvailableMonthOption> = mutableListOf()
    /**
     * One option can have several tokens, one per payment link. A token shared by two options maps
     * to the option processed last.
     */
    private var optionByToken: HashMap<String, LowCostAvailableMonthOption> = hashMapOf()
    private var plan: LowCostPlan? = null
    private var selectedOption: LowCostPlanMonthPair? = null

    /**
     * Returns nothing until setPlan has set plan. Example: with options A and B, tokens tA and tB,
     * and skuList holding tA, A is removed and the listener gets only (plan, B). If both tokens
     * are present, the list is empty and the listener is not called.
     */
    override fun onReady() {
        skuList.forEach { token ->
            optionByToken[token]?.let {
                availableOptions.remove(it)
            }
        }

        val list = mutableListOf<LowCostPlanMonthPair>()
        plan?.let { p ->
            availableOptions.forEach {
                list += LowCostPlanMonthPair(p, it)
            }
            if (list.isNotEmpty()) {
                lowCostHelperListener.onSkusLoaded(list)
            }
        }
    }

    override fun onCheckedChanged(isChecked: Boolean) {}

    fun selectOption(wrapper: LowCostPlanMonthPair, alternativeTransactionToken: String? = null) {
        selectedOption = wrapper
        if (LowCostUtils.launchPayment(
                bottomSheetBinding, wrapper.lowCostPlan, wrapper.availableMonthOption, paymentMethods, skuList, this, alternativeTransactionToken
            )
        ) {
            show()
        }
    }

    fun setPlan(lowCostPlan: LowCostPlan, paymentMethods: HashMap<String, PaymentMethod>?) {
        plan = lowCostPlan
        this.paymentMethods = paymentMethods
        // If the plan has no info or durations, this block is skipped, so the earlier options and
        // tokens stay and billing is not started.
        lowCostPlan.info?.availableDurations?.apply {
            // The token map and availableOptions are cleared, so a repeated call keeps only this
            // plan's options; subscriptionSkus is appended to.
            optionByToken.clear()
            availableOptions.clear()
            availableOptions.addAll(this)
            this.forEach { option ->
                option.paymentInfo.values.forEach { payment ->
                    LowCostUtils.extractToken(payment.paymentLink)?.let { token ->
                        subscriptionSkus.add(token)
                        optionByToken[token] = option
                    }
                }
            }
            startBilling()
        }
    }
}
