/*
 * Adds a callback for the plan-option pairs that LowCostHelper passes on from onReady.
 */
package lowcost

import app.lowcost.LowCostPlanMonthPair
import com.obvivio.basic.diy.view.BottomSheetHelperBaseListener

interface LowCostListener : BottomSheetHelperBaseListener {

    fun onSkusLoaded(skus: List<LowCostPlanMonthPair>)
}
