/*
 * Reports onboarding profile-screen events to analytics. Most public methods branch on the
 * launch-intent preference. In the post-signup case (a pre/post signup flow that is not
 * pre-signup) they log a psf_-prefixed key through AnalyticsHelper. Otherwise they send a
 * CleverTap event under flowName and, for some screens and actions, a typed HME payload. flowName
 * and launchIntentId are read once, when the object is first used, so later preference changes do
 * not alter them.
 */
package app.onboarding4

import analytics.event.EventPayload
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.MapBuilder
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.onboarding.domain.NewProfileDailyActivityFactorHmeData
import com.obvivio.basic.onboarding.domain.NewProfileDietPreferenceSelectedHmeData
import com.obvivio.basic.onboarding.domain.NewProfileGenderSelectedHmeData
import com.obvivio.basic.onboarding.domain.NewProfileIntentSelectedHmeData
import com.obvivio.basic.onboarding.domain.NewProfileLanguageSelectedHmeData
import com.obvivio.basic.onboarding.domain.NewProfileOBScreenHmeData
import com.obvivio.basic.onboarding.domain.NewProfileUserActionHmeData

object LongBasicInfoTracker {

    /**
     * True for both the pre- and the post-signup variants; every other launch reports as
     * "onboarding_v4".
     */
    val flowName: String = if (LaunchIntentPreference.instance.isPrePostSignupFlow()) {
        "pre_signup_flow"
    } else {
        "onboarding_v4"
    }

    /**
     * Null when no onboarding data is stored; the logEvent calls below then fall back to 3.
     */
    private val launchIntentId: Int? = LaunchIntentPreference.instance.onboardingData?.variantType
    /**
     * Only the action name chooses the payload: "clicked_gender" and "clicked_daily_activity" give
     * typed HME data, any other action gives null and so no HME event; key is not consulted.
     */
    private fun buildActionData(userAction: String, key: String, value: Any?): EventPayload? {
        return when (userAction) {
            "clicked_gender" -> NewProfileGenderSelectedHmeData(value?.toString() ?: "male")
            "clicked_daily_activity" -> NewProfileDailyActivityFactorHmeData(
                value?.toString() ?: UtilityConstants.ActivityFactor.VERY_ACTIVE.getDisplayName()
            )
            else -> null
        }
    }

    private fun sendUserActionEvent(action: String, key: String?, value: Any?) {
        // With no usable key or value, e.g. trackUserActionEvent("clicked_next"), CleverTap gets
        // the action as a single extra and HME always gets a generic user-action payload.
        if (key.isNullOrEmpty() || value == null) {
            CleverTapUtils.sendEventWithExtra(flowName, "long_basic_info_user_actions", action)
            BaseHmeAnalyticsHelper.trackHmeAnalytics(flowName, NewProfileUserActionHmeData(action))
        } else {
            // Otherwise the pair rides along in the map, e.g. ("clicked_gender", "gender",
            // "female") sends both entries, then HME gets
            // NewProfileGenderSelectedHmeData("female") below.
            CleverTapUtils.sendEventWithMap(
                flowName,
                MapBuilder.create(2)
                    .put("long_basic_info_user_actions", action)
                    .put(key, value)
                    .build()
            )
            buildActionData(action, key, value)?.let {
                BaseHmeAnalyticsHelper.trackHmeAnalytics(flowName, it)
            }
        }
    }

    /**
     * Unlike the other methods, the caller's eventName is the event name instead of flowName, and
     * no flow check or HME event applies.
     */
    fun sendEvent(eventName: String, key: String, value: String) {
        CleverTapUtils.sendEventWithExtra(eventName, key, value)
    }

    fun trackSignupScreen() {
        // Post-signup case: only AnalyticsHelper is told; the CleverTap branch sends no HME screen
        // event, unlike trackScreen.
        if (LaunchIntentPreference.instance.isPrePostSignupFlow() && !LaunchIntentPreference.instance.isPreSignupFlow()) {
            AnalyticsHelper.logEvent(launchIntentId ?: 3, "psf_screen_name", "signup")
        } else {
            CleverTapUtils.sendEventWithExtra(flowName, "screen_name", "signup")
        }
    }

    fun trackScreen(screen: String) {
        if (LaunchIntentPreference.instance.isPrePostSignupFlow() && !LaunchIntentPreference.instance.isPreSignupFlow()) {
            AnalyticsHelper.logEvent(launchIntentId ?: 3, "psf_ong_basic_info_screen_name", screen)
        } else {
            CleverTapUtils.sendEventWithExtra(flowName, "long_basic_info_screen_name", screen)
            BaseHmeAnalyticsHelper.trackHmeAnalytics(flowName, NewProfileOBScreenHmeData(screen))
        }
    }

    /**
     * Sends under flowName with no flow check and no HME event; trackUserActionWithValue does the
     * same, adding a fixed "value" key.
     */
    fun trackUserActionOnly(userAction: String) {
        CleverTapUtils.sendEventWithMap(
            flowName,
            MapBuilder.create(2)
                .put("long_basic_info_user_actions", userAction)
                .build()
        )
    }

    fun trackUserActionWithValue(userAction: String, value: String) {
        CleverTapUtils.sendEventWithMap(
            flowName,
            MapBuilder.create(2)
                .put("long_basic_info_user_actions", userAction)
                .put("value", value)
                .build()
        )
    }

    fun trackUserActionEvent(action: String, key: String? = null, value: Any? = null) {
        // The post-signup branch logs only the action and drops key and value.
        if (LaunchIntentPreference.instance.isPrePostSignupFlow() && !LaunchIntentPreference.instance.isPreSignupFlow()) {
            AnalyticsHelper.logEvent(launchIntentId ?: 3, "psf_long_basic_info_user_actions", action)
        } else {
            sendUserActionEvent(action, key, value)
        }
    }

    fun trackLanguageSelected(language: String?) {
        // The inverse of the other methods' check, so in the post-signup case nothing at all is
        // sent.
        if (!LaunchIntentPreference.instance.isPrePostSignupFlow() || LaunchIntentPreference.instance.isPreSignupFlow()) {
            val builder = MapBuilder.create(2)
            builder.put("long_basic_info_user_actions", "clicked_to_add_language")
            if (language != null) {
                builder.put("language_selected", language)
            }
            CleverTapUtils.sendEventWithMap(flowName, builder.build())
            // A null language still sends the CleverTap click, without language_selected, but
            // skips the HME event.
            language?.let {
                BaseHmeAnalyticsHelper.trackHmeAnalytics(flowName, NewProfileLanguageSelectedHmeData("clicked_to_add_language", it))
            }
        }
    }

    fun trackIntentSelected(intent: String) {
        // No flow check here, so the post-signup case also reaches CleverTap and HME.
        val builder = MapBuilder.create(2)
        builder.put("long_basic_info_user_actions", "clicked_to_add_intent")
        builder.put("intent_selected", intent)
        CleverTapUtils.sendEventWithMap(flowName, builder.build())

        BaseHmeAnalyticsHelper.trackHmeAnalytics(
            flowName,
            NewProfileIntentSelectedHmeData("clicked_to_add_intent", intent)
        )
    }

    fun trackDietPreferenceSelected(dietPreference: String?) {
        val builder = MapBuilder.create(2)
        builder.put("long_basic_info_user_actions", "clicked_to_add_diet_preference")
        // Same null rule as trackLanguageSelected, but without its flow check.
        if (dietPreference != null) {
            builder.put("diet_preference_selected", dietPreference)
        }
        CleverTapUtils.sendEventWithMap(flowName, builder.build())
        dietPreference?.let {
            BaseHmeAnalyticsHelper.trackHmeAnalytics(
                flowName,
                NewProfileDietPreferenceSelectedHmeData("clicked_to_add_diet_preference", it)
            )
        }
    }
}
