/*
 * Sends welcome-back screen events through AnalyticsUtils2, every one under the welcome_back_v2
 * event name and with true as the last argument. Single-value events pass a property name and a
 * value. Question submissions and the returning-user flow send a map in which null values become
 * "na".
 */
package welcomeback

import app.analytics4.AnalyticsKeys
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.MapBuilder
import medical.MedicalCondition

object WelcomeBackAnalytics : AnalyticsKeys() {

    /**
     * Question indexes are zero-based here, so index 0 produces question1_skip_click.
     */
    fun trackQuestionSkip(questionIndex: Int) {
        AnalyticsUtils2.sendEventWithExtra(
            "welcome_back_v2",
            "user_actions",
            "question${questionIndex.plus(1)}_skip_click",
            true
        )
    }

    /**
     * The weight is sent as text, so 72.5 becomes "72.5".
     */
    fun trackCurrentWeight(newWeight: Double) {
        AnalyticsUtils2.sendEventWithExtra(
            "welcome_back_v2",
            "current_weight_update",
            newWeight.toString(),
            true
        )
    }

    /**
     * Sends nothing for a null or empty list. Otherwise it joins only the selected conditions, so
     * a list with none selected still sends an empty string.
     */
    fun trackMedicalConditions(medicalConditions: List<MedicalCondition>?) {
        if (!medicalConditions.isNullOrEmpty()) {
            AnalyticsUtils2.sendEventWithExtra(
                "welcome_back_v2",
                "medcon_update",
                medicalConditions.filter { it.isSelected }.joinToString(", ") { it.value },
                true
            )
        }
    }

    fun trackPreferredLanguage(language: String) {
        AnalyticsUtils2.sendEventWithExtra(
            "welcome_back_v2",
            "preferred_language",
            language,
            true
        )
    }

    /**
     * Passes the Boolean itself, unlike the weight methods, which send text.
     */
    fun trackProfileView(viewed:Boolean) {
        AnalyticsUtils2.sendEventWithExtra(
            "welcome_back_v2",
            "profile_screen_view",
            viewed,
            true
        )
    }

    /**
     * questionId is sent as an Int, and a null answer is recorded as "na".
     */
    fun trackQuestionSubmitted(questionId: Int, value: String?) {
        AnalyticsUtils2.sendEventWithMap(
            "welcome_back_v2",
            MapBuilder.create<String, Any>(2)
                .put("question_submitted", questionId)
                .put("question_selected_option", value ?: "na")
                .build(),
            true
        )
    }

    fun trackTargetWeight(newWeight: Double) {
        AnalyticsUtils2.sendEventWithExtra(
            "welcome_back_v2",
            "target_weight_update",
            newWeight.toString(),
            true
        )
    }

    /**
     * Shares the user_actions property with trackQuestionSkip, so free-form actions and skip
     * clicks land in the same field.
     */
    fun trackUserAction(action: String) {
        AnalyticsUtils2.sendEventWithExtra(
            "welcome_back_v2",
            "user_actions",
            action,
            true
        )
    }

    fun trackReturningUserFlow(variant: String?, userType: String?, returningUserFlow: String?) {
        AnalyticsUtils2.sendEventWithMap(
            "welcome_back_v2",
            MapBuilder.create<String, Any>(3)
                    .put("variant", variant ?: "na")
                    .put("user_type", userType ?: "na")
                    .put("returning_user_flow", returningUserFlow ?: "na")
                    .build(),
            true
        )
    }
}
