package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * `group_call_eligible` is not gated on the parent flag, so it can be stored `true` while
 * `zoom_video_call_enabled` is `false`.
 */
object ZoomVideoCallPrefs {

    /**
     * Writes the resolved values of the `zoom_video_call_enabled` feature toggle
     * and its one sub-toggle into [pref].
     *
     * - `zoom_video_call_enabled` present + subfeature present: uses the subfeature's
     *   `isAvailable` value.
     * - `zoom_video_call_enabled` present + subfeature absent: defaults to `false`.
     * - `zoom_video_call_enabled` absent: BOTH keys default to `false`.
     */
    fun applyZoomVideoCallPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        val parentFeature = featureMap["zoom_video_call_enabled"]

        val zoomVideoCallEnabled = parentFeature?.isAvailable ?: false

        val groupCallEligible = if (parentFeature != null) {
            parentFeature.subFeatures["group_call_eligible"]?.isAvailable ?: false
        } else {
            false
        }

        // Both keys are always written, so a stale `true` from an earlier run is overwritten when
        // the parent disappears.
        pref.editor().putBoolean("zoom_video_call_enabled", zoomVideoCallEnabled)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("group_call_eligible", groupCallEligible)
        if (prefCommitChanges) pref.editor().commit()
    }
}
