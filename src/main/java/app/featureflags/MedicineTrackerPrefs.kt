package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

/**
 * This is the only block here that gates sub-toggles on the parent's resolved value, including its
 * default of `true`.
 */
object MedicineTrackerPrefs {

    /**
     * Writes the resolved values of the `medicine_tracker` feature toggle and
     * its two sub-toggles into [pref].
     *
     * - `medicine_tracker` absent: defaults `medicine_tracker=true`, sub-flags default `true`/`false`.
     * - `medicine_tracker` present + subfeature present: uses the subfeature's `isAvailable` value.
     * - `medicine_tracker` present + subfeature absent: sub-flags default to `true`/`false`.
     * - When `medicine_tracker` is `false`: all three keys written as `false`.
     */
    fun applyMedicineTrackerPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        val parent = featureMap["medicine_tracker"]

        val rawMedicineTracker = parent?.isAvailable ?: true
        // Raw defaults apply before gating. An empty map gives tracker=true, reminder=true,
        // premium screen=false.
        val rawMedicineReminder = parent?.subFeatures?.get("medicine_reminder")?.isAvailable ?: true
        val rawMedicineGoPremiumScreen = parent?.subFeatures?.get("go_premium_screen")?.isAvailable ?: false

        val medicineTracker = rawMedicineTracker
        // A parent present with `isAvailable == false` forces both sub-keys to `false`, whatever
        // the subfeatures say.
        val medicineReminder = if (rawMedicineTracker) rawMedicineReminder else false
        val medicineGoPremiumScreen = if (rawMedicineTracker) rawMedicineGoPremiumScreen else false

        pref.editor().putBoolean("medicine_tracker", medicineTracker)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("medicine_reminder", medicineReminder)
        if (prefCommitChanges) pref.editor().commit()

        // The stored key adds a `medicine_` prefix; the subfeature lookup uses plain
        // `go_premium_screen`.
        pref.editor().putBoolean("medicine_go_premium_screen", medicineGoPremiumScreen)
        if (prefCommitChanges) pref.editor().commit()
    }
}
