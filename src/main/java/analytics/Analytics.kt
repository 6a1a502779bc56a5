package analytics

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder

/**
 * Screen and click events of the plan screens (plan pause, resume and the plans tab), sent to the
 * app's event tracker under the event name the screen passes.
 */
object Analytics {

    private const val PLAN_PAUSE_EVENT = "plan_pause"

    /** The same object, for callers that go through an instance. */
    @JvmStatic
    val instance: Analytics
        get() = this

    @JvmStatic
    fun sendEvent(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    @JvmStatic
    fun logEvent(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    @JvmStatic
    fun trackEvent(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    fun track(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    /** The plan-pause screen was shown; source is where it was opened from. */
    @JvmStatic
    fun sendScreenView(source: String?) {
        CleverTapUtils2.sendEventWithExtra(PLAN_PAUSE_EVENT, "screen_view", source ?: "")
    }

    /** A button on the plan-pause screen was tapped; text is its label. */
    @JvmStatic
    fun sendActionClick(text: String?) {
        CleverTapUtils2.sendEventWithExtra(PLAN_PAUSE_EVENT, "user_action", text ?: "")
    }
    /** A plans tab card was seen; eventName is the card's view event. */
    @JvmStatic
    fun trackView(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    /** A plan of the plans tab was tapped; eventName names it. */
    @JvmStatic
    fun trackClick(eventName: String) {
        CleverTapUtils2.sendEvent(eventName)
    }

    /** The recommended plan was shown: its id and title. */
    @JvmStatic
    fun logView(id: String, title: String) {
        CleverTapUtils2.sendEventWithMap("view_recommended_plan", MapBuilder.create(2).put("id", id).put("title", title).build())
    }

    /** The recommended plan was tapped: the click's source, the plan's id and title. */
    @JvmStatic
    fun logClick(source: String, id: String, title: String) {
        CleverTapUtils2.sendEventWithMap(source, MapBuilder.create(2).put("id", id).put("title", title).build())
    }
}
