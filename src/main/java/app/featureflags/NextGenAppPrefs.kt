/*
 * Resolves the eight sub-toggles of the next_gen_app feature and writes each as its own Boolean
 * preference; the parent's own value is not stored. Every sub-toggle is gated on the parent: its
 * subFeatures map is read only when next_gen_app is present and available, and otherwise the
 * hard-coded default is used. All values are computed first, then written in a fixed order, each
 * write optionally followed by a commit.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object NextGenAppPrefs {

    /**
     * Writes the resolved values of the `next_gen_app` feature toggle's
     * eight sub-toggles into [pref].
     *
     * - `next_gen_app` present + available=true: each sub-toggle uses its subfeature's
     *   `isAvailable` value, or its default when the subfeature is absent.
     * - `next_gen_app` present + available=false, or absent: every key takes its default.
     *
     * Defaults are `false`, except `beta_tag_enabled` and `nourish_card_show_empty_macros`,
     * which default to `true`.
     */
    fun applyNextGenAppPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        // Looked up once and shared by all eight branches. A missing entry and a
        // present-but-unavailable one lead to the same result.
        val parentFeature = featureMap["next_gen_app"]

        // new_dashboard
        val newDashboard = if (parentFeature == null || !parentFeature.isAvailable) {
            // Parent missing or disabled: new_dashboard falls back to false whatever its
            // subFeatures contain.
            false
        } else {
            // Parent available: the sub-entry's own isAvailable wins, and false is used only when
            // the key is absent. Example: subFeatures holding new_dashboard=true writes true, and
            // an empty map writes false.
            parentFeature.subFeatures["new_dashboard"]?.isAvailable ?: false
        }

        // ria_fab_enabled
        val riaFabEnabled = if (parentFeature == null || !parentFeature.isAvailable) {
            false
        } else {
            parentFeature.subFeatures["ria_fab_enabled"]?.isAvailable ?: false
        }

        // beta_tag_enabled
        val betaTagEnabled = if (parentFeature == null || !parentFeature.isAvailable) {
            // beta_tag_enabled defaults to true, so disabling next_gen_app leaves this key on.
            // Turning it off needs the parent available plus a sub-entry with isAvailable=false.
            true
        } else {
            parentFeature.subFeatures["beta_tag_enabled"]?.isAvailable ?: true
        }

        // timeline_enabled
        val timelineEnabled = if (parentFeature == null || !parentFeature.isAvailable) {
            false
        } else {
            parentFeature.subFeatures["timeline_enabled"]?.isAvailable ?: false
        }

        // nourish_card_show_empty_macros
        val nourishCardShowEmptyMacros = if (parentFeature == null || !parentFeature.isAvailable) {
            // Same true default as beta_tag_enabled: a missing or disabled parent writes true
            // here.
            true
        } else {
            parentFeature.subFeatures["nourish_card_show_empty_macros"]?.isAvailable ?: true
        }

        // first_time_exp_enabled
        val firstTimeExpEnabled = if (parentFeature == null || !parentFeature.isAvailable) {
            false
        } else {
            parentFeature.subFeatures["first_time_exp_enabled"]?.isAvailable ?: false
        }

        // next_gen_bottom_nav
        val nextGenBottomNav = if (parentFeature == null || !parentFeature.isAvailable) {
            false
        } else {
            parentFeature.subFeatures["next_gen_bottom_nav"]?.isAvailable ?: false
        }

        // hide_top_nav_bar
        val hideTopNavBar = if (parentFeature == null || !parentFeature.isAvailable) {
            false
        } else {
            parentFeature.subFeatures["hide_top_nav_bar"]?.isAvailable ?: false
        }

        // Write all eight keys
        pref.editor().putBoolean("new_dashboard", newDashboard)
        // Writes follow the order of the computations above. When prefCommitChanges is true, a
        // commit is issued after each of the eight puts.
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("ria_fab_enabled", riaFabEnabled)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("beta_tag_enabled", betaTagEnabled)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("timeline_enabled", timelineEnabled)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("nourish_card_show_empty_macros", nourishCardShowEmptyMacros)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("first_time_exp_enabled", firstTimeExpEnabled)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("next_gen_bottom_nav", nextGenBottomNav)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("hide_top_nav_bar", hideTopNavBar)
        if (prefCommitChanges) pref.editor().commit()
    }
}
