/*
 * Sends the returning-user "welcome back" analytics events through the analytics utility. Every
 * method reports under the same event name, new_welcome_back, and tells the kinds of event apart
 * by the property key it attaches; the VALUE_ constants are those keys, not values. Most methods
 * send a single key and value with sendEventWithExtra, while the variant and weight events build a
 * map first.
 */
package com.obvivio.onboarding_growth_flow.returning_user_v2

import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder

object WelcomeBackAnalytics {

    /**
     * The shared event name for every method below; changing it moves all of them to a different
     * event.
     */
    private const val NEW_WELCOME_BACK = "new_welcome_back"

    const val VALUE_VARIANT = "variant"
    const val VALUE_BOTTOM_SHEET= "bottom_sheet"
    const val VALUE_WEIGHT_UPDATE= "weight_update"
    const val VALUE_MEDCON_UPDATE= "medcon_update"
    const val VALUE_LANGUAGE_UPDATE= "language_update"
    const val VALUE_USER_ACTIONS= "user_actions"
    const val VALUE_WARNING_SHOWN= "warning_shown"
    const val VALUE_ERROR_ANIMATION_SHOWN= "error_animation_shown"

    fun sendVariantEvent(sourceValue: String, returningUserFlow: String) {
        // The capacity of 2 matches the two entries put; the flow name goes under its own key,
        // next to the variant.
        val values = EventMapBuilder.create(2)
            .put(VALUE_VARIANT, sourceValue)
            .put("returning_user_flow", returningUserFlow)
        AnalyticsUtils2.sendEventWithMap(NEW_WELCOME_BACK, values.build(), true)
    }

    fun sendBottomSheetEvent(section : String) {
        AnalyticsUtils2.sendEventWithExtra(
            NEW_WELCOME_BACK,
            VALUE_BOTTOM_SHEET,
            section,
            true
        )
    }

    /**
     * Unlike the other single-value events, this one goes through sendEventWithMap with a
     * one-entry map.
     */
    fun sendWeightUpdateEvent(updatedWeight : String) {
        AnalyticsUtils2.sendEventWithMap(
            NEW_WELCOME_BACK,
            EventMapBuilder.create(1).put(VALUE_WEIGHT_UPDATE, updatedWeight).build(),
            true
        )
    }

    fun sendMedconUpdateEvent(updatedMedcon : String) {
        AnalyticsUtils2.sendEventWithExtra(
            NEW_WELCOME_BACK,
            VALUE_MEDCON_UPDATE,
            updatedMedcon,
            true
        )
    }

    fun sendLanguageUpdateEvent(updatedLanguage : String) {
        AnalyticsUtils2.sendEventWithExtra(
            NEW_WELCOME_BACK,
            VALUE_LANGUAGE_UPDATE,
            updatedLanguage,
            true
        )
    }

    fun sendUserActionEvent(actionValue : String) {
        AnalyticsUtils2.sendEventWithExtra(
            NEW_WELCOME_BACK,
            VALUE_USER_ACTIONS,
            actionValue,
            true
        )
    }

    fun sendWarningShownEvent(warningTab : String) {
        AnalyticsUtils2.sendEventWithExtra(
            NEW_WELCOME_BACK,
            VALUE_WARNING_SHOWN,
            warningTab,
            true
        )
    }

    /**
     * The only event whose value is an Int; CoachBusyActivity passes the config duration, or 3
     * when it is null.
     */
    fun sendErrorAnimationEvent(duration: Int) {
        AnalyticsUtils2.sendEventWithExtra(
            NEW_WELCOME_BACK,
            VALUE_ERROR_ANIMATION_SHOWN,
            duration,
            true)
    }

}
