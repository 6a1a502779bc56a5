package analytics

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Events of the escalation sheet (the quiz asked after an escalation). Written from its callers
 * (EscalationSheetActivity, EscalationViewModel): each call sends one "escalation_sheet" event
 * whose user_action names what happened, with the question, rating, option or link it concerns.
 */
object EscalationAnalytics {
    private const val EVENT = "escalation_sheet"

    private fun send(action: String, vararg extras: Pair<String, Any?>) {
        val params = HashMap<String, Any>()
        params["user_action"] = action
        extras.forEach { (key, value) -> if (value != null) params[key] = value }
        CleverTapUtils2.sendEventWithMap(EVENT, params)
    }

    fun logEvent(action: String) = send(action)

    fun trackAction(action: String) = send(action)

    /** A close of the sheet on the question [qid] (its text), by swipe or by tap/back. */
    fun logClose(isSwipe: Boolean, qid: String) = send("close", "is_swipe" to isSwipe, "question" to qid)

    /** The thank-you screen's link was opened. */
    fun trackReport(deeplink: String) = send("report", "deeplink" to deeplink)

    fun trackSubmit(submitted: Boolean, escalationId: Int) =
        send("submit", "submitted" to submitted, "escalation_id" to escalationId)

    fun trackScreenShown(source: String?) = send("screen_shown", "source" to source)

    fun trackRating(selected: Boolean) = send("rating", "selected" to selected)

    fun trackOptionSelected(option: String) = send("option_selected", "option" to option)

    fun trackQuestionShown(question: String) = send("question_shown", "question" to question)
}
