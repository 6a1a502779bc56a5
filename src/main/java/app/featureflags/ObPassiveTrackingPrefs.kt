package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * The sub-toggle ignores the parent's `isAvailable`, so activity tracking can be stored `true`
 * with `ob_passive_tracking` `false`.
 */
object ObPassiveTrackingPrefs {

    /**
     * Writes the resolved values of the `ob_passive_tracking` feature toggle
     * and its one sub-toggle into [pref].
     *
     * - `ob_passive_tracking` present + subfeature present: uses the subfeature's
     *   `isAvailable` value.
     * - `ob_passive_tracking` present + subfeature absent: defaults to `false`.
     * - `ob_passive_tracking` absent: BOTH keys default to `false`.
     */
    fun applyObPassiveTrackingPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        val parentFeature = featureMap["ob_passive_tracking"]

        val obPassiveTracking = parentFeature?.isAvailable ?: false

        // Only a missing parent forces `false`; a present but unavailable parent still passes the
        // sub-toggle's value through.
        val obPassiveActivityTracking = if (parentFeature != null) {
            parentFeature.subFeatures["ob_passive_activity_tracking"]?.isAvailable ?: false
        } else {
            false
        }

        pref.editor().putBoolean("ob_passive_tracking", obPassiveTracking)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("ob_passive_activity_tracking", obPassiveActivityTracking)
        if (prefCommitChanges) pref.editor().commit()
    }
}
