package planformat

import com.obvivio.basic.plans.model.AvailableMonth
import com.obvivio.basic.plans.model.Info

/**
 * The line a plan card shows under its price: the plan's no-cost EMI tag when any of its month
 * options offers no-cost EMI, otherwise nothing.
 */
class PlanTextFormatter {

    fun format(info: Info, availableMonths: List<AvailableMonth>): String? {
        if (availableMonths.any { it.isNoCostEmiAvailable == true }) {
            return info.noCostEmiInfo?.tagName
        }
        return null
    }
}
