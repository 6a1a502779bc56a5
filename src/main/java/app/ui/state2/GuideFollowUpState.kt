/*
 * Represents the follow-up screen as exactly one state at a time; two of these states carry data
 * for display.
 */
package app.ui.state2

import app.guide.ui.GeneratingUIData
import app.guide.ui.GuideFollowUpUIData

// GuideFollowUp states
sealed class GuideFollowUpState {
    data object Loading : GuideFollowUpState()

    data class Generating(
        val data: GeneratingUIData,
    ) : GuideFollowUpState()

    data class Success(val data: GuideFollowUpUIData) : GuideFollowUpState()

    data object Error : GuideFollowUpState()
}
