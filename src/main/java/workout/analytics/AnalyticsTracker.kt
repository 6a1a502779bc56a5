/*
 * Sends workout player analytics through CleverTap, each call as one event with its own set of
 * properties.
 */
package workout.analytics

import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils

object AnalyticsTracker {
    /**
     * Every call uses this same event name, so events are told apart only by their property keys.
     */
    private const val CLEVERTAP_EVENT_NAME = "workout_player"

    fun logWorkoutLoad(oblaNiaLoad: String, workoutName: String, numOfSets: String){
        // All three values go into one event unchanged; they arrive as strings and are never
        // parsed.
        val extra: MutableMap<String, Any> = HashMap()
        extra["workout_player_load"] = oblaNiaLoad
        extra["workout_name"] = workoutName
        extra["number_of_sets"] = numOfSets
        CleverTapUtils.sendEventWithMap(CLEVERTAP_EVENT_NAME, extra)
    }

    fun logScreenView(screeName: String) {
        val extra: MutableMap<String, Any> = HashMap()
        // The screen name is the only property, which separates this event from the
        // instruction-source event that also carries a source.
        extra["screen_name"] = screeName
        CleverTapUtils.sendEventWithMap(CLEVERTAP_EVENT_NAME, extra)
    }
    fun logInstructionSource(screeName: String, source: String) {
        val extra: MutableMap<String, Any> = HashMap()
        extra["screen_name"] = screeName
        extra["instruction_screen_source"] = source
        CleverTapUtils.sendEventWithMap(CLEVERTAP_EVENT_NAME, extra)
    }
    fun logUserAction(actionType: String) {
        val extra: MutableMap<String, Any> = HashMap()
        // The action type is sent as given, with no screen name attached.
        extra["user_actions"] = actionType
        CleverTapUtils.sendEventWithMap(CLEVERTAP_EVENT_NAME, extra)
    }
}
