/*
 * Reports whether a diet or fitness expert is chosen, which is true only when ExpertConnectUtils
 * returns view state 2 for that expert.
 */
package com.obvivio.basic.utils

import com.obvivio.basic.models.ExpertStatus

object QuestionnaireStatusUtils {
    fun isDietExpertChosen(expertStatus: ExpertStatus): Boolean {
        return ExpertConnectUtils.getPlanPickerViewState(expertStatus.getCanHaveNutritionExpert(), expertStatus.isNutritionExpertChosen()) == 2
    }

    fun isFitnessExpertChosen(expertStatus: ExpertStatus): Boolean {
        return ExpertConnectUtils.getPlanPickerViewState(expertStatus.getCanHaveFitnessExpert(), expertStatus.isFitnessExpertChosen()) == 2
    }
}
