/*
 * Represents the screen as Loading, an Error string, or a loaded Result.
 */
package nutrition

import app.feedbackui.BottomData
import app.feedbackui.NutrientInfoAndScore
import ui.info.SnapDisclaimerUIData

sealed class ScreenState2 {
    data class Error(val error: String) : ScreenState2()

    /**
     * Only the disclaimer may be absent; nutrient and bottom data are required.
     */
    data class Result(
        val data: NutrientInfoAndScore,
        val disclaimerData: SnapDisclaimerUIData?,
        val bottomData: BottomData
    ) : ScreenState2()

    data object Loading : ScreenState2()
}
