/*
 * Models the welcome screen as one of three states: empty, error, or a loaded model. The loaded
 * model combines the welcome text, optional weight-goal and quiz data, target segment lists and an
 * optional deeplink.
 */
package app.welcome

import com.obvivio.returninguser.presentation.states.WeightGoalState
import welcomeback2.WelcomeBackInfoResponse

sealed interface WelcomeState {
    object EmptyWelcomeState : WelcomeState

    object ErrorWelcomeState : WelcomeState

    /**
     * The nullable fields can each be absent on their own; the segment lists are never null but
     * may be empty.
     */
    data class WelcomeInfoUiModel(
        val cpUser: Boolean,
        val welcomeData: WelcomeInfoData,
        val weightGoalState: WeightGoalState?,
        val quizIntroConfig: WelcomeBackInfoResponse.QuizIntroConfig?,
        val quizDetails: WelcomeQuizData?,
        val cpTargetSegments: List<String>,
        val spTargetSegments: List<String>,
        val spDeeplink: String?
    ) : WelcomeState
}
