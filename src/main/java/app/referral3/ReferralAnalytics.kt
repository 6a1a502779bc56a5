/*
 * Sends referral screen analytics through CleverTapUtils2, always under the one event name
 * "referrals_v2". Each send function builds its own property map, and every one adds user_type
 * from a PlanLabelProvider. The other keys tell which screen or action fired. sendCreditsEvent
 * reuses buildSourceParams, so its source follows the same deep-link-first rule.
 */
package app.referral3

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.ObvivioApp
import subscription.PlanLabelProvider

object ReferralAnalytics {
    /**
     * Built once, when the object is first touched, from the profile of the app instance as it is
     * then; getValue is read again on each event.
     */
    private val userTypeHelper: PlanLabelProvider =
        PlanLabelProvider(ObvivioApp.getInstance().profile)

    /** “source” param → deep link source if present, else fallback. */
    fun buildSourceParams(
        triggerEvent: String?,
        deepLinkSource: String?,
        sourceValue: String
    ): MutableMap<String, String> {
        val props = HashMap<String, String>(1).apply {
            put("source", deepLinkSource ?: sourceValue)
        }
        // The trigger key is added only when a trigger is given, so the map holds one or two
        // entries.
        triggerEvent?.let { props.put("user_action_trigger", it) }
        return props
    }

    fun sendErrorScreenEvent(screenVersion: String) =
        CleverTapUtils2.sendEventWithMap(
            "referrals_v2", HashMap<String, Any>(3).apply {
                put("screen_version", screenVersion)
                put("user_type", userTypeHelper.getValue())
                put("error_screen", "view")
            })

    fun sendReferralAppliedEvent(screenVersion: String, isFreeUser: Boolean) =
        CleverTapUtils2.sendEventWithMap(
            "referrals_v2", HashMap<String, Any>(3).apply {
                put("screen_version", screenVersion)
                put("user_type", userTypeHelper.getValue())
                // The boolean is sent as the label "free" or "premium", not as true or false.
                put("referral_applied", if (isFreeUser) "free" else "premium")
            })

    fun sendReferralHistoryEvent(action: String, source: String?) =
        CleverTapUtils2.sendEventWithMap(
            "referrals_v2", HashMap<String, Any>(3).apply {
                // A null source and an empty source both become "notification".
                put("source", source.orEmpty().ifEmpty { "notification" })
                put("user_type", userTypeHelper.getValue())
                put("referral_history_screen", action)
            })

    fun sendCreditsEvent(
        triggerEvent: String?,
        deepLinkSource: String?,
        sourceValue: String,
        screenVersion: String,
        userBucket: String,
        hasCredits: Boolean
    ) = CleverTapUtils2.sendEventWithMap(
        "referrals_v2", HashMap<String, Any>(5).apply {
            put("user_type", userTypeHelper.getValue())
            put("screen_version", screenVersion)
            put("has_credits", hasCredits)
            put("user_bucket", userBucket)
            // This adds source, and user_action_trigger when present; neither key collides with
            // the four entries put above.
            putAll(buildSourceParams(triggerEvent, deepLinkSource, sourceValue))
        })

    fun sendNewUiActionEvent(action: String, screenVersion: String) =
        CleverTapUtils2.sendEventWithMap(
            "referrals_v2", HashMap<String, Any>(3).apply {
                put("screen_version", screenVersion)
                put("user_type", userTypeHelper.getValue())
                put("new_ui_user_action", action)
            })
}
