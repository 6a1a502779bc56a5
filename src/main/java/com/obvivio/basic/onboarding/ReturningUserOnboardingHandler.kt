/*
 * Implements ProfileService for users returning to onboarding. The flow type and the config
 * refresh come from a lazily created returning-user delegate. Items, screen count and saved
 * intents come from the launch-intent preference, and dashboard override state comes from HmePref.
 * getScreenIndices maps server screen keys to numeric indices, while navigateToScreens passes the
 * raw key list to the returning onboarding activity.
 */
package com.obvivio.basic.onboarding

import android.content.Context
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.auth.model.Item
import com.obvivio.basic.delegates.returning_user.ReturningUserDelegateImpl
import com.obvivio.basic.onboarding.views.ReturningProfileOnboardingActivity
import com.obvivio.basic.persistence.HmePref
import dashboard.ObDashboardOverrideData
import app.res2.ProfileService
import delegate.ReturningUserDelegate
import com.obvivio.basic.ObvivioApp

class ReturningUserOnboardingHandler : ProfileService {

    private val authPreference: LaunchIntentPreference by lazy {
        LaunchIntentPreference.instance
    }

    private val returningUserDelegate: ReturningUserDelegate by lazy {
        ReturningUserDelegateImpl()
    }

    override suspend fun awaitCompletion() {
        // A suspend call, so it waits for the delegate's config refresh.
        returningUserDelegate.refreshReturningUserConfig()
    }

    override fun getFlowType(): String? = returningUserDelegate.getReturningUserValue()

    /** The signed-in user's name, shown on the returning-user screens. */
    override val name: String?
        get() = ObvivioApp.getInstance().profile.name

    override fun getItems(): List<Item>? = authPreference.onboardingData?.items

    override fun navigateToScreens(context: Context, screens: List<String>?, returningFlow: String?) {
        ReturningProfileOnboardingActivity.start(
            context,
            ArrayList(screens ?: emptyList()),
            returningFlow
        )
    }

    override fun getScreenCount(): Int {
        // Falls back to 3 when no onboarding data is stored.
        return authPreference.onboardingData?.variantType ?: 3
    }

    override fun getScreenIndices(list: List<String>?): Array<Int>? {
        // Null or empty input returns null rather than an empty array.
        if (list.isNullOrEmpty()) return null
        val ids = mutableListOf<Int>()
        for (screen in list) {
            // Keys keep their input order and duplicates repeat, while unknown keys are skipped.
            // "height" maps to 6 and "daily_activity" to 5, so ["name","height","foo"] gives [0,
            // 6].
            when (screen) {
                "name" -> ids.add(0)
                "email" -> ids.add(1)
                "location" -> ids.add(2)
                "gender" -> ids.add(3)
                "age" -> ids.add(4)
                "height" -> ids.add(6)
                "daily_activity" -> ids.add(5)
                "current_weight" -> ids.add(7)
                "target_weight" -> ids.add(8)
                "goal_duration" -> ids.add(9)
                "medical_condition" -> ids.add(10)
                "medical_condition_help" -> ids.add(11)
                "diet_preferences" -> ids.add(12)
            }
        }
        // Also returns null when no key matched.
        return if (ids.isEmpty()) null else ids.toTypedArray()
    }

    override fun setIntents(intents: Set<String>) {
        // applyChanges persists the replaced intent set.
        authPreference.setSavedIntents(intents).applyChanges()
    }

    /**
     * Does nothing; this handler needs no start step.
     */
    override fun start() {}

    override fun getState(): ObDashboardOverrideData? {
        return HmePref.getInstance().obDashboardOverrideData
    }

    override fun clearFlow() {
        // Clears both the stored override data and the override URL.
        HmePref.getInstance()
            .setObDashboardOverrideData(null)
            .setObDashboardOverrideUrl(null, true)
    }
}
