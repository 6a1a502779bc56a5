/*
 * Tracks onboarding progress as six flags plus a version number, mirrored field for field in
 * AppPreferences. loadFromPrefs overwrites each field from the stored values and returns the same
 * instance. saveToPrefs writes all seven back. toJson3 turns the current fields into JSON with
 * Gson.
 */
package com.obvivio.basic.onboarding.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.persistence.AppPreferences

data class ProfileOnBoardingStateV2(
    @SerializedName("ob_started")
    var obStarted: Boolean = false,
    @SerializedName("ob_ended")
    var obEnded: Boolean = false,
    @SerializedName("ob_version")
    var obVersion: Int = 0,
    @SerializedName("profile_saved")
    var profileSaved: Boolean = false,
    @SerializedName("target_weight_set")
    var targetWeightSet: Boolean = false,
    @SerializedName("profile_severity_recency")
    var profileSeverityRecency: Boolean = false,
    @SerializedName("profile_sync_done")
    var profileSyncDone: Boolean = false
) {
    /**
     * Returning this lets a fresh instance be filled and used in one expression, as in
     * ProfileOnBoardingStateV2().loadFromPrefs(); any values passed to the constructor are
     * replaced.
     */
    fun loadFromPrefs(): ProfileOnBoardingStateV2 {
        val preferences = AppPreferences.getInstance()
        obVersion = preferences.obVersion
        obStarted = preferences.obStarted
        profileSaved = preferences.profileSaved
        targetWeightSet = preferences.targetWeightSet
        profileSeverityRecency = preferences.profileSeverityRecency
        profileSyncDone = preferences.profileSyncDone
        // obEnded is loaded from the stored obEnded value that saveToPrefs writes.
        obEnded = preferences.obEnded
        return this
    }

    /**
     * Writes all seven fields, so a state built without loading first resets every stored value
     * not set on it.
     */
    fun saveToPrefs() {
        val preferences = AppPreferences.getInstance()
        preferences.obVersion = obVersion
        preferences.obStarted = obStarted
        preferences.obEnded = obEnded
        preferences.profileSaved = profileSaved
        preferences.targetWeightSet = targetWeightSet
        preferences.profileSeverityRecency = profileSeverityRecency
        preferences.profileSyncDone = profileSyncDone
    }

    /**
     * Output uses the SerializedName keys, for example ob_started rather than obStarted.
     */
    fun toJson3(): String {
        return Gson().toJson(this, ProfileOnBoardingStateV2::class.java)
    }
}
