/*
 * Sends analytics events for the returning-user flow, each under the "welcome_back_v2" event name
 * and with true as the last argument to the analytics utility. Single values go through
 * sendEventWithExtra paired with a fixed key. Question submissions and flow info are first built
 * into a small map with EventMapBuilder and then sent through sendEventWithMap.
 */
package com.obvivio.returninguser

import analytics.BaseAnalytics
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import medical.MedicalCondition

object ReturningUserAnalytics : BaseAnalytics() {

    /**
     * The weight is sent as its string form, so 72.5 becomes "72.5".
     */
    fun sendTargetWeightUpdate(newWeight: Double) {
        AnalyticsUtils.sendEventWithExtra(
            "welcome_back_v2",
            "target_weight_update",
            "$newWeight",
            true
        )
    }

    fun sendCurrentWeightUpdate(newWeight: Double) {
        AnalyticsUtils.sendEventWithExtra(
            "welcome_back_v2",
            "current_weight_update",
            "$newWeight",
            true
        )
    }

    fun sendPreferredLanguage(language: String) {
        AnalyticsUtils.sendEventWithExtra(
            "welcome_back_v2",
            "preferred_language",
            language,
            true
        )

    }

    fun sendMedicalConditions(medicalConditions: List<MedicalCondition>?) {
        // A null or empty list sends nothing. A list where no entry is selected still sends an
        // event, with an empty string as its value.
        if (medicalConditions.isNullOrEmpty()) return
        // Only selected entries are joined, so selected names A and B give "A, B".
        val stringValue = medicalConditions.filter { it.isSelected }.joinToString(", ") { it.name }
        AnalyticsUtils.sendEventWithExtra(
            "welcome_back_v2",
            "medcon_update",
            stringValue,
            true
        )
    }

    /**
     * questionIndex is zero-based, so index 0 is reported as "question1_skip_click".
     */
    fun sendQuestionSkip(questionIndex: Int) {
        AnalyticsUtils.sendEventWithExtra(
            "welcome_back_v2",
            "user_actions",
            "question${questionIndex + 1}_skip_click",
            true
        )
    }

    /**
     * A null value is reported as "na", so the selected-option entry is always present.
     */
    fun sendQuestionSubmitted(questionId: Int, value: String?) {
        val map = EventMapBuilder.create(2)
            .put("question_submitted", questionId)
            .put("question_selected_option", value ?: "na")
            .build()
        AnalyticsUtils.sendEventWithMap(
            "welcome_back_v2",
            map,
            true
        )

    }

    /**
     * Each null argument becomes "na", so the map always carries all three keys.
     */
    fun sendReturningUserFlowInfo(variant: String?, userType: String?, returningUserFlow: String?) {
        val map = EventMapBuilder.create(3)
            .put("variant", variant ?: "na")
            .put("user_type", userType ?: "na")
            .put("returning_user_flow", returningUserFlow ?: "na")
            .build()
        AnalyticsUtils.sendEventWithMap(
            "welcome_back_v2",
            map,
            true
        )
    }

    /**
     * Unlike the other single-value events, this sends a Boolean as the extra instead of a string.
     */
    fun sendProfileScreenView(viewed: Boolean) {
        AnalyticsUtils.sendEventWithExtra(
            "welcome_back_v2",
            "profile_screen_view",
            viewed,
            true
        )
    }

    fun sendUserAction(action: String) {
        AnalyticsUtils.sendEventWithExtra(
            "welcome_back_v2",
            "user_actions",
            action,
            true
        )
    }

}
