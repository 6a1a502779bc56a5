/*
 * Sends events about the inactive-client nudge flow to CleverTap, all under one shared event name.
 * Each method sends either a map of several properties or a single key/value extra.
 */
package app.fenlalio.ui

import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils

object InactiveClientNudgeAnalytics {
    private const val EVENT_NAME = "inactive_client_nudge"

    /**
     * Sends the option id and its text together in one event, so both arrive as a pair.
     */
    fun logAnswerChosen(optionId: Int, optionText: String) {
        CleverTapUtils.sendEventWithMap(
            EVENT_NAME,
            mapOf(
                "answer_chosen" to optionId,
                "answer_text_chosen" to optionText
            )
        )
    }

    fun logDismissed(dismissedType: String) {
        CleverTapUtils.sendEventWithExtra(EVENT_NAME, "dismissed", dismissedType)
    }

    /**
     * The flag is sent as the string "true" or "false", not as a Boolean.
     */
    fun logFlowCompleted(completed: Boolean) {
        CleverTapUtils.sendEventWithExtra(
            EVENT_NAME,
            "flow_completed",
            if (completed) "true" else "false"
        )
    }

    /**
     * The count is forwarded unchanged as the caller's string.
     */
    fun logScreensShown(numberOfScreensToShow: String) {
        CleverTapUtils.sendEventWithExtra(
            EVENT_NAME,
            "number_of_screens_to_shown",
            numberOfScreensToShow
        )
    }

    fun logQuestionShown(questionId: Int, variantId: Int, questionText: String) {
        CleverTapUtils.sendEventWithMap(
            EVENT_NAME,
            mapOf(
                "question_shown" to questionId,
                "question_variant_shown" to variantId,
                "question_text_shown" to questionText
            )
        )
    }

    fun logQuestionType(questionType: String) {
        CleverTapUtils.sendEventWithExtra(EVENT_NAME, "question_type", questionType)
    }

    fun logStatus(status: String) {
        CleverTapUtils.sendEventWithExtra(EVENT_NAME, "status", status)
    }
}
