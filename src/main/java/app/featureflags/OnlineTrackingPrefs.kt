package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * `online_food_tracking` is not gated on the parent's `isAvailable`, so it can be `true` while
 * `online_tracking` is stored `false`.
 */
object OnlineTrackingPrefs {

    /**
     * Writes the resolved values of the `online_tracking` feature toggle and
     * its one sub-toggle into [pref].
     *
     * - `online_tracking` present + subfeature present: uses the subfeature's
     *   `isAvailable` value.
     * - `online_tracking` present + subfeature absent: defaults to `false`.
     * - `online_tracking` absent: BOTH keys default to `false`.
     */
    fun applyOnlineTrackingPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        val parentFeature = featureMap["online_tracking"]

        val onlineTracking = parentFeature?.isAvailable ?: false

        // Null only means the parent key is missing. Both keys then store `false`, overwriting any
        // earlier value.
        val onlineFoodTracking = if (parentFeature != null) {
            parentFeature.subFeatures["online_food_tracking"]?.isAvailable ?: false
        } else {
            false
        }

        pref.editor().putBoolean("online_tracking", onlineTracking)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("online_food_tracking", onlineFoodTracking)
        if (prefCommitChanges) pref.editor().commit()
    }
}
