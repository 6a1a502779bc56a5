/*
 * Adapts DietPlanActivityV2.checkAndShowEscalationSheet into an Int function, passing each value
 * through unchanged.
 */
package com.obvivio.basic.diet_plan

internal class ShowEscalationSheetFunction(private val receiver: DietPlanActivityV2) :
    Function1<Int, Unit> {
    override fun invoke(value: Int) {
        showEscalationSheet(value)
    }

    fun showEscalationSheet(value: Int) {
        receiver.checkAndShowEscalationSheet(value)
    }
}
