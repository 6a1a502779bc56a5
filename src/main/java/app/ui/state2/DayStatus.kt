package app.ui.state2

import app.guide.ui.AIDietPlanUIData as AiDietPlanUiData
import app.guide.ui.GeneratingUIData
import app.guide.ui.PaywallUIData
import app.guide.ui.PlanNotReadyUIData
import app.guide.ui.WeekPlanNotReadyUIData as WeekPlanNotReadyUiData

/**
 * Defaults to false, and only Generated overrides it. Every other state therefore never shows the
 * regenerate menu, whatever its data.
 */
sealed class DayStatus(open val showRegenerateMenu: Boolean = false) {
    /**
     * Diet day information was successfully generated
     * @param data UI data model holding necessary information to be displayed
     */
    data class Generated(
        override val showRegenerateMenu: Boolean,
        val data: AiDietPlanUiData,
    ) : DayStatus(showRegenerateMenu)

    /**
     * User's guide plan is not generated
     */
    data class NotGenerated(val data: PlanNotReadyUIData) : DayStatus()

    /**
     * User's week plan is not generated
     */
    data class WeekNotGenerated(val data: WeekPlanNotReadyUiData) : DayStatus()


    data object Loading : DayStatus()

    /**
     * User's day plan is being generated
     */
    data class Generating(
        val data: GeneratingUIData,
    ) : DayStatus()

    /**
     * The day is behind the paywall
     */
    data class PayWall(
        val date: String,
        val data: PaywallUIData,
    ) : DayStatus()


    // generation or other error happened
    data class Error(
        val isGenerationFailure: Boolean,
        val isWeekGeneration: Boolean,
    ) : DayStatus()
}
