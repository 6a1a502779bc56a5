package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * The parent defaults on when absent, but `collapsed_pill` defaults off. An empty map stores
 * banner=true, pill=false.
 */
object NgGrowthBannerPrefs {

    /**
     * Writes the resolved values of the `ng_growth_banner` feature toggle and
     * its one sub-toggle into [pref].
     *
     * - `ng_growth_banner` absent: defaults to `true`, `collapsed_pill` defaults to `false`.
     * - `ng_growth_banner` present + subfeature present: uses the subfeature's
     *   `isAvailable` value.
     * - `ng_growth_banner` present + subfeature absent: `collapsed_pill` defaults to `false`.
     */
    fun applyNgGrowthBannerPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        val parentFeature = featureMap["ng_growth_banner"]

        val ngGrowthBanner = parentFeature?.isAvailable ?: true

        // `collapsed_pill` ignores the parent's `isAvailable`, so it may be `true` while the
        // banner is `false`.
        val collapsedPill = if (parentFeature != null) {
            parentFeature.subFeatures["collapsed_pill"]?.isAvailable ?: false
        } else {
            false
        }

        pref.editor().putBoolean("ng_growth_banner", ngGrowthBanner)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("collapsed_pill", collapsedPill)
        if (prefCommitChanges) pref.editor().commit()
    }
}
