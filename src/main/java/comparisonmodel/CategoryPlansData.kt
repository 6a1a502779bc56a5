package comparisonmodel

import com.obvivio.basic.plans.model.PlansV3EachPlan

/**
 * The core plans of the plan comparison screen, as PlanComparisonRepository sorts them: the
 * pitched or recommended plans first, the other plans after, with the category's name, whether
 * one category is shown and the first pitched expert.
 */
class CategoryPlansData {

    var categoryName: String? = null

    /** A single category is shown (a category was asked for, or the user is paid and not OTM). */
    var isShowCategory: Boolean = false

    /** Some plan has a pitched month. */
    var hasPitched: Boolean = false

    /** Username of the expert of the first pitched month, or the one saved earlier. */
    var pitchedExpert: String? = null

    var shouldShowLowCost: Boolean = false

    private var pitched: Array<PlansV3EachPlan> = emptyArray()
    private var others: Array<PlansV3EachPlan> = emptyArray()

    val pitchedPlans: Array<PlansV3EachPlan>
        get() = pitched

    val otherPlans: Array<PlansV3EachPlan>
        get() = others

    fun setPitchedPlans(plans: Array<PlansV3EachPlan>) {
        pitched = plans
    }

    fun setOtherPlans(plans: Array<PlansV3EachPlan>) {
        others = plans
    }
}
