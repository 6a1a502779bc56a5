/*
 * Models what the coach-call screen can show as a closed set of states: loading, fallback, or
 * success. Success holds the screen's text and images, plus optional button and survey states.
 * Each button is a ButtonConfig made of a label, a deeplink and two colors.
 */
package app.welcome

import androidx.compose.ui.graphics.Color
import survey.LanguageSelectionState
import survey.ReasonSurveyState

sealed interface CoachCallUi {
    data class ButtonConfig(
        val text: String,
        val deeplink: String,
        val backgroundColor: Color,
        val textColor: Color
    )

    object LoadingState : CoachCallUi

    object FallbackState : CoachCallUi

    /**
     * Every button and survey field is nullable, so any subset of them may be absent.
     */
    data class Success(
        val coachImages: List<String>,
        val title: String,
        val userPhoneNumberAvailable: Boolean,
        val coachAdvantageHeading: String,
        val coachAdvantages: List<String>,
        val proCoachButton: ButtonConfig?,
        val rtcButton: ButtonConfig?,
        val callSchedulerButton: ButtonConfig?,
        val coachCallRejectionState: ReasonSurveyState?,
        val languageSelectionState: LanguageSelectionState?
    ) : CoachCallUi
}
