/*
 * Every method sends the same event name through CleverTapUtils2.sendEventWithExtra, so funnel
 * steps differ only in the two extra arguments passed after it.
 */
package app.analytics.whatsapp

import com.obvivio.base.utils.CleverTapUtils2

object WhatsAppFunnelTracker {

    private const val EVENT_NAME = "whatsapp_funnel"

    fun trackView(eventParam: String) {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME, eventParam, "view")
    }

    fun trackClick(eventParam: String) {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME, eventParam, "click")
    }

    /**
     * Unlike view and click, the fixed label goes second and the caller's value third.
     */
    fun trackScreen(screenName: String) {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME, "screen_name", screenName)
    }

    fun trackQuestionAnswered(questionId: Int) {
        CleverTapUtils2.sendEventWithExtra(EVENT_NAME, "question_id", questionId.toString())
    }
}
