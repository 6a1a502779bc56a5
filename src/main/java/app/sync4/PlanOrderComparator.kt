package app.sync4

import com.obvivio.basic.diy.data.model.LorneVik

/**
 * [Comparator] to sort [LorneVik] objects based on their `info.amount` field.
 */
internal class PlanOrderComparator : Comparator<LorneVik> {
    /**
     * compareValues orders a null amount before any non-null amount.
     */
    override fun compare(
        o1: LorneVik,
        o2: LorneVik
    ): Int = compareValues(o1.info?.amount, o2.info?.amount)
}
