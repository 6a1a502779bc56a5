/*
 * Snapshot of the onboarding flags and version, copied to and from the OnboardingPreferences
 * singleton and serialized with Gson. A new instance starts with all flags false and version 0.
 * loadFromPreferences overwrites all seven fields from the preferences, and saveToPreferences
 * writes them back. Gson writes the private fields under their snake_case keys. equals and
 * hashCode cover the same seven fields, so two snapshots match only when every value agrees.
 */
package app.onboarding.model

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.obvivio.basic.persistence.OnboardingPreferences

class OnboardingProgress {
    @SerializedName("ob_started")
    private var obStarted: Boolean = false

    @SerializedName("ob_ended")
    private var obEnded: Boolean = false

    @SerializedName("ob_version")
    private var obVersion: Int = 0

    @SerializedName("profile_saved")
    private var profileSaved: Boolean = false

    @SerializedName("target_weight_set")
    private var targetWeightSet: Boolean = false

    @SerializedName("profile_severity_recency")
    private var profileSeverityRecency: Boolean = false

    @SerializedName("profile_sync_done")
    private var profileSyncDone: Boolean = false

    /**
     * Fills this object from the stored onboarding preferences and returns it.
     */
    fun loadFromPreferences(): OnboardingProgress {
        val preferences = OnboardingPreferences.getInstance()
        obVersion = preferences.obVersion
        obStarted = preferences.isOnboardStarted
        // Field and preference names differ: profileSaved comes from isProfileDetailsScreen, and
        // targetWeightSet from isWeightGoalScreen.
        profileSaved = preferences.isProfileDetailsScreen
        targetWeightSet = preferences.isWeightGoalScreen
        profileSeverityRecency = preferences.isSeverityRecency
        profileSyncDone = preferences.isOnboardSync
        obEnded = preferences.isOnboardDone
        // Returning this allows chaining, e.g.
        // OnboardingProgress().loadFromPreferences().toJson6().
        return this
    }

    fun saveToPreferences() {
        val preferences = OnboardingPreferences.getInstance()
        preferences.obVersion = obVersion
        preferences.isOnboardStarted = obStarted
        preferences.isOnboardDone = obEnded
        preferences.isProfileDetailsScreen = profileSaved
        preferences.isWeightGoalScreen = targetWeightSet
        preferences.isSeverityRecency = profileSeverityRecency
        // The sync flag is the only value written through a method rather than a property setter.
        preferences.setOnboardSyncAndComplete(profileSyncDone)
    }

    fun toJson6(): String {
        // Output keys come from @SerializedName, e.g. "ob_started":false for a new instance.
        return Gson().toJson(this, OnboardingProgress::class.java)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingProgress) return false

        if (obStarted != other.obStarted) return false
        if (obEnded != other.obEnded) return false
        if (obVersion != other.obVersion) return false
        if (profileSaved != other.profileSaved) return false
        if (targetWeightSet != other.targetWeightSet) return false
        if (profileSeverityRecency != other.profileSeverityRecency) return false
        return profileSyncDone == other.profileSyncDone
    }

    override fun hashCode(): Int {
        var result = obStarted.hashCode()
        result = 31 * result + obEnded.hashCode()
        // obVersion is an Int, so it is added directly without calling hashCode.
        result = 31 * result + obVersion
        result = 31 * result + profileSaved.hashCode()
        result = 31 * result + targetWeightSet.hashCode()
        result = 31 * result + profileSeverityRecency.hashCode()
        result = 31 * result + profileSyncDone.hashCode()
        return result
    }


}
