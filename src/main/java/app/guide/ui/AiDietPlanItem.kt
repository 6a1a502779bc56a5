/*
 * Sealed set of row kinds for the AI diet plan list, so a `when` over AiDietPlanItem must cover
 * every subtype or use an else branch.
 */
package app.guide.ui

import kotlinx.collections.immutable.ImmutableList

sealed class AiDietPlanItem {

    data class HeaderItem(
        val title: String,
        val subTitle: String
    ) : AiDietPlanItem()

    /**
     * Carries no data, so one shared instance stands for every landing row.
     */
    data object LandingCardItem : AiDietPlanItem()

    data class ModifyPlanItem(val date: String) : AiDietPlanItem()

    data class AITipsCardItem(
        val data: TipsCardUIData
    ) : AiDietPlanItem()

    data class MealCardItem(
        val data: MealCardUIData
    ) : AiDietPlanItem()

    /**
     * Holds a whole carousel of prompt cards as a single row.
     */
    data class FlowItem(val flow: ImmutableList<PromptCardUIData>) : AiDietPlanItem()
}
