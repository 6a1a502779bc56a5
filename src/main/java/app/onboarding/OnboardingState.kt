/*
 * Takes a snapshot of onboarding progress flags and the onboarding version from
 * OnboardingPreferences and serializes it to JSON with Gson. refresh must be called before
 * toJson4; otherwise every flag is false and the version is 0. The SerializedName annotations fix
 * the JSON keys, so renaming a property does not change the output.
 */
package app.onboarding

import com.google.gson.Gson
import com.obvivio.basic.persistence.OnboardingPreferences
import com.google.gson.annotations.SerializedName

/**
 * Json based object which provides user's onboarding state.
 */
class OnboardingState {

    @SerializedName("ob_started")
    private var obStarted: Boolean = false

    @SerializedName("ob_ended")
    private var obEnded: Boolean = false

    @SerializedName("plan_selected")
    private var planSelected: Boolean = false

    @SerializedName("profile_saved")
    private var profileSaved: Boolean = false

    @SerializedName("goal_screen_seen")
    private var goalScreenSeen: Boolean = false

    @SerializedName("weight_summary_seen")
    private var weightSummarySeen: Boolean = false

    @SerializedName("target_weight_set")
    private var targetWeightSet: Boolean = false

    @SerializedName("target_date_set")
    private var targetDateSet: Boolean = false

    @SerializedName("medical_cond_set")
    private var medicalCondSet: Boolean = false

    @SerializedName("profile_sync_done")
    private var profileSyncDone: Boolean = false

    @SerializedName("ob_version")
    private var obVersion: Int = 0

    /**
     * Overwrites every field from the preferences singleton and returns this same instance, so
     * calls can be chained as OnboardingState().refresh().toJson4().
     */
    fun refresh(): OnboardingState {
        val onboardingPreferences = OnboardingPreferences.getInstance()
        obStarted = onboardingPreferences.isOnboardStarted
        planSelected = onboardingPreferences.isMainGoalScreen
        profileSaved = onboardingPreferences.isProfileDetailsScreen
        goalScreenSeen = onboardingPreferences.isGoalScreen
        weightSummarySeen = onboardingPreferences.isGoalWeight
        targetWeightSet = onboardingPreferences.isWeightGoalScreen
        targetDateSet = onboardingPreferences.isLevelScreen
        medicalCondSet = onboardingPreferences.isMedicalSelectedScreen
        profileSyncDone = onboardingPreferences.isOnboardSync
        obEnded = onboardingPreferences.isOnboardSync
        obVersion = onboardingPreferences.obVersion
        return this
    }

    fun toJson4(): String {
        // Gson reads the private fields by reflection. A new Gson instance is created on each
        // call.
        return Gson().toJson(this, OnboardingState::class.java)
    }
}
