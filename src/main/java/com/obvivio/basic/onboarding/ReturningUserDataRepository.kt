/*
 * Connects returning-user onboarding to stored auth and app preferences, implementing
 * ReturningUserDataSource. Onboarding items and version come from the lazily obtained
 * AuthPreference, and saved intents are written back to it. Screen keys from the server are turned
 * into step indices, and the returning onboarding activity is started with them. Shared user data
 * is read from HmePref, which is also where the stored onboarding data hash and state are cleared.
 */
package com.obvivio.basic.onboarding

import android.content.Context
import com.obvivio.auth.AuthPreference
import com.obvivio.auth.model.Item
import com.obvivio.basic.onboarding.views.ReturningProfileOnboardingActivity
import com.obvivio.basic.persistence.HmePref
import onboardingdata.ReturningUserDataSource
import onboardingdata.UserSharedData
import tracking.FaDataGroup

class ReturningUserDataRepository : ReturningUserDataSource {

    /**
     * The instance is obtained on first use, not when the repository is built.
     */
    private val authPreference: AuthPreference by lazy {
        AuthPreference.getInstanceLazy()
    }

    /**
     * Null when no onboarding data is stored.
     */
    override fun getLaunchItems(): List<Item?>? = authPreference.onboardingData?.items

    override fun launchReturningOnboarding(context: Context, screens: List<String>?, returningFlow: String?) {
        // A fresh ArrayList means a null screens argument launches with an empty page list instead
        // of passing null.
        val pages = ArrayList<String>()
        screens?.let(pages::addAll)
        ReturningProfileOnboardingActivity.launch(context, pages, returningFlow)
    }

    /**
     * Falls back to version 1 when the stored onboarding data, or its version, is missing.
     */
    override fun getOnboardingVersion(): Int = authPreference.onboardingData?.onboardingVersion ?: 1

    // Maps onboarding screen keys to their step indices; unknown keys are skipped
    override fun getScreenIds(input: List<String?>?): Array<Int>? {
        // Null or empty input returns null, not an empty array.
        if (input.isNullOrEmpty()) return null
        val output = ArrayList<Int>()
        // Input order and duplicates are kept, and null entries fall through the when. For
        // example, ["age", "foo", "height"] gives [4, 6].
        input.forEach {
            when (it) {
                "name" -> {
                    output.add(0)
                }
                "email" -> {
                    output.add(1)
                }
                "location" -> {
                    output.add(2)
                }
                "gender" -> {
                    output.add(3)
                }
                "age" -> {
                    output.add(4)
                }
                "daily_activity" -> {
                    output.add(5)
                }
                "height" -> {
                    output.add(6)
                }
                "current_weight" -> {
                    output.add(7)
                }
                "target_weight" -> {
                    output.add(8)
                }
                "goal_duration" -> {
                    output.add(9)
                }
                "medical_condition" -> {
                    output.add(10)
                }
                "medical_condition_help" -> {
                    output.add(11)
                }
                "diet_preference" -> {
                    output.add(12)
                }
            }
        }
        // If no key was recognised, the result is null, the same as for empty input.
        return if (output.isEmpty()) null else output.toTypedArray()
    }

    override fun saveIntents(intents: Set<String>) {
        // The change is only persisted by the chained applyChanges call.
        authPreference.setSavedIntents(intents).applyChanges()
    }

    override fun switchIntercomOff() {
        FaDataGroup.switchIntercom(false, "switchIntercomOff")
    }

    override fun getUserSharedData(): UserSharedData = HmePref.getInstance().userSharedData

    override fun clearOnboardingData() {
        // Both calls are chained on the same HmePref instance: first the onboarding data hash is
        // removed, then the onboarding state is set to null.
        HmePref.getInstance().removeOBDataHash(null).setOnboardingState(null, true)
    }
}
