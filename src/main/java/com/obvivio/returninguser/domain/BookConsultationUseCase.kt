/*
 * Builds the coach-call Success UI state from the quiz configuration that the repository returns
 * for a user type, combined with the user's swipe answers. It is a suspend call. It fetches the
 * config, and when the config names a dismissal question type it fetches that question as well. It
 * then maps languages, answer-based advantage texts and three optional buttons, and fills missing
 * colours from theme defaults. Exceptions thrown by the repository calls are not caught here and
 * reach the caller.
 */
package com.obvivio.returninguser.domain

import androidx.compose.ui.graphics.Color
import color.parseColor
import com.obvivio.math.geometry.Direction
import app.fenlalio.FenlalioRepository
import survey.LanguageSelectionState
import survey.ReasonSurveyState
import app.theme3.ExtendedColors.extraColor06
import app.theme3.ExtendedColors.extraColor08
import app.welcome.CoachCallRejectReason
import app.welcome.CoachCallUi.ButtonConfig as ButtonConfig2
import app.welcome.CoachCallUi.Success as SuccessState
import app.welcome.LanguageSelection
import app.welcome.QuizOption

class BookConsultationUseCase(
    private val repository: FenlalioRepository
) {
    suspend fun loadConsultationBooking(userType: String, quizAnswers: List<Pair<QuizOption, Direction>>): SuccessState {
        val config = repository.fetchQuizConfig(userType)
            .data

        // Produces null when the config has no question type, the fetch returns no questions or
        // the first question has no options. In that last case return@let null leaves only the
        // inner let.
        val coachCallRejectionState = config.dismissalButtonQuestionType?.let {
            repository.fetchQuestions(it)
                .getOrNull(0)
                ?.let { question ->
                    ReasonSurveyState(
                        question.options?.map {
                            CoachCallRejectReason(it.id, it.content)
                        } ?: return@let null,
                        question.content,
                        question.id
                    )
                }
        }

        // An empty language list counts the same as a missing one and yields null. Every language
        // starts unselected, and the second argument is null.
        val languageSelectionState = config.bottomSheet?.languages?.takeIf { it.isNotEmpty() }
            ?.let {
                LanguageSelectionState(
                    it.map { language ->
                        LanguageSelection(
                            language.name,
                            language.value,
                            false,
                            language.isRtcSupported,
                        )
                    },
                    null
                )
            }

        val coachImages = config.coaches.map { it.profilePicUrl }
        val title = config.description
        val userPhoneNumberAvailable = repository.hasPendingData()

        val basedOnUserQuestionnaire = config.basedOnUserQuestionnaire
        val coachAdvantageHeading = basedOnUserQuestionnaire.title
        // Each mapping uses the first answer whose option id matches its questionId. With mappings
        // for q1 and q2 and a single answer for q1 with Left, the result is [q1's option1].
        val coachAdvantages = basedOnUserQuestionnaire.questionnaireMapping.mapNotNull {
            val quizAnswer = quizAnswers.firstOrNull { (quizOption, _) ->
                quizOption.id == it.questionId
            }
            // Left selects option1 and every other direction selects option2. A mapping with no
            // matching answer is dropped from the list.
            if (quizAnswer?.second == Direction.Left) {
                return@mapNotNull it.responseMapping.option1
            } else if (quizAnswer != null) {
                return@mapNotNull it.responseMapping.option2
            } else null
        }
        val proCoachButton = config.proCoach?.let {
            // The pro-coach button always uses fixed theme colours, whatever the config holds.
            ButtonConfig2(it.text, it.deeplink, extraColor06, extraColor08)
        }
        // A null bgColor gives extraColor08 and a null textColor gives white. Otherwise the same
        // defaults are passed to parseColor as its second argument.
        val rtcButton = config.bookNowButton?.let {
            ButtonConfig2(
                it.text, it.deeplink,
                it.bgColor?.let { bgColor -> parseColor(bgColor, extraColor08) } ?: extraColor08,
                it.textColor?.let { textColor -> parseColor(textColor, Color.White) } ?: Color.White
            )
        }
        // Uses the reverse palette from the book-now button: extraColor06 background and
        // extraColor08 text.
        val callSchedulerButton = config.bookLaterButton?.let {
            ButtonConfig2(
                it.text, it.deeplink,
                it.bgColor?.let { bgColor -> parseColor(bgColor, extraColor06) } ?: extraColor06,
                it.textColor?.let { textColor -> parseColor(textColor, extraColor08) } ?: extraColor08
            )
        }

        return SuccessState(
            coachImages = coachImages,
            title = title,
            userPhoneNumberAvailable = userPhoneNumberAvailable,
            coachAdvantageHeading = coachAdvantageHeading,
            coachAdvantages = coachAdvantages,
            proCoachButton = proCoachButton,
            rtcButton = rtcButton,
            callSchedulerButton = callSchedulerButton,
            coachCallRejectionState = coachCallRejectionState,
            languageSelectionState = languageSelectionState
        )
    }
}
