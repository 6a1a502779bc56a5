/*
 * Sends free-trial analytics events through CleverTapUtils2, each tagged with the screen name
 * free_trial_v4. Most methods pass a single key and a value; trackVariant sends two keys together
 * in one map.
 */
package freetrial.analytics

import com.obvivio.base.utils.CleverTapUtils2

object FreeTrialV4Analytics {

    /**
     * Shared first argument of every call below, so all events group under one screen.
     */
    private const val SCREEN_NAME = "free_trial_v4"
    private const val EVENT_USER_ACTION = "user_action"
    private const val EVENT_SCREEN_STATE = "screen_state"
    private const val EVENT_POPUP_SOURCE = "popup_source"
    /**
     * The keys of trackVariant's map; unlike the others they are not passed to sendEventWithExtra.
     */
    private const val EVENT_VARIANT = "variant_type"
    private const val EVENT_DESCRIPTION = "variant_description"
    private const val EVENT_COACH_SELECTION_ACTIONS = "coach_selection_actions"
    private const val EVENT_SLOT_SELECTION_ACTIONS = "slot_selection_actions"
    private const val EVENT_FEATURE_DETAIL = "feature_detail"
    private const val EVENT_SUCCESS_ANIMATION = "success_animation"
    private const val EVENT_ERRORS = "errors"

    fun trackRalreRiaAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(SCREEN_NAME, EVENT_COACH_SELECTION_ACTIONS, action)
    }

    fun trackErrorAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(SCREEN_NAME, EVENT_ERRORS, action)
    }

    fun trackFeatureDetailAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(SCREEN_NAME, EVENT_FEATURE_DETAIL, action)
    }

    fun trackPopupSource(source: String?) {
        // A null source is reported as "unknown", so the event always carries a value.
        CleverTapUtils2.sendEventWithExtra(SCREEN_NAME, EVENT_POPUP_SOURCE, source ?: "unknown")
    }

    fun trackScreenState(isExpanded: Boolean) {
        // Maps the flag to one of two labels: true gives full_screen, false gives half_screen.
        CleverTapUtils2.sendEventWithExtra(
            SCREEN_NAME,
            EVENT_SCREEN_STATE,
            if (isExpanded) "full_screen" else "half_screen"
        )
    }

    fun trackSlotSelectionAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(SCREEN_NAME, EVENT_SLOT_SELECTION_ACTIONS, action)
    }

    fun trackSuccessAnimationAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(SCREEN_NAME, EVENT_SUCCESS_ANIMATION, action)
    }

    fun trackUserAction(action: String) {
        CleverTapUtils2.sendEventWithExtra(SCREEN_NAME, EVENT_USER_ACTION, action)
    }

    fun trackVariant(isAType: Boolean, variantDesc: String) {
        // For example, trackVariant(false, desc) sends variant_type=variant_b and
        // variant_description=desc in the same event.
        val variant = if (isAType) "variant_a" else "variant_b"
        CleverTapUtils2.sendEventWithMap(
            SCREEN_NAME,
            mapOf(
                EVENT_VARIANT to variant,
                EVENT_DESCRIPTION to variantDesc
            )
        )
    }

}
