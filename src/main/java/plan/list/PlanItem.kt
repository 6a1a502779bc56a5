package plan.list

/**
 * Represents a plan item for display in the list
 */
class PlanItem(
    val planId: Int,
    val planDisplayName: String,
    val planAmountPerMonth: Int,
    val currencySymbol: String
)
