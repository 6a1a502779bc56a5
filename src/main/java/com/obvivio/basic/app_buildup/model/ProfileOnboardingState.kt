/*
 * Captures profile onboarding progress as a serialisable snapshot. loadFromPreferences copies each
 * flag and the version from the AppPreferences singleton into private fields. toJson then writes
 * those fields with Gson under their SerializedName keys. Call loadFromPreferences first, or every
 * flag is written as false and ob_version as 0.
 */
package com.obvivio.basic.app_buildup.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.persistence.AppPreferences

class ProfileOnboardingState {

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
     * Overwrites every field in place and returns the same instance, so calls can chain as
     * ProfileOnboardingState().loadFromPreferences().toJson().
     */
    fun loadFromPreferences(): ProfileOnboardingState {
        AppPreferences.getInstance().also {
            obStarted = it.isObStarted()
            planSelected = it.isPlanSelected()
            profileSaved = it.isProfileSaved()
            goalScreenSeen = it.isGoalScreenSeen()
            weightSummarySeen = it.isWeightSummarySeen()
            targetWeightSet = it.isTargetWeightSet()
            targetDateSet = it.isTargetDateSet()
            medicalCondSet = it.isMedicalCondSet()
            profileSyncDone = it.isProfileSyncDone()
            obEnded = it.isProfileSyncDone()
            obVersion = it.getObVersion()
        }
        return this
    }

    fun toJson(): String {
        // Gson reads the private fields by reflection, so they appear in the output under the
        // annotated names, for example "ob_started" rather than obStarted.
        return Gson().toJson(this, ProfileOnboardingState::class.java)
    }
}
