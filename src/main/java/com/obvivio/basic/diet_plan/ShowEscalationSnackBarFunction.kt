/*
 * Adapts the activity's escalation hook snack-bar check into a one-argument function, passing each
 * EscalationSnackBarData straight to DietPlanActivityV2.
 */
package com.obvivio.basic.diet_plan

import diet.escalation.EscalationSnackBarData

internal class ShowEscalationSnackBarFunction(private val receiver: DietPlanActivityV2) :
    Function1<EscalationSnackBarData, Unit> {
    override fun invoke(data: EscalationSnackBarData) {
        showEscalationSnackBar(data)
    }

    fun showEscalationSnackBar(data: EscalationSnackBarData) {
        receiver.checkAndShowEscalationHookSnackBar(data)
    }
}
