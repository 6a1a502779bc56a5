/*
 * Reads availability for the AI diet guide, the AI diet plan and the plan's two paywall
 * sub-features from the feature map. It stores each as a boolean preference under the key it was
 * read by, with false when an entry is missing. A commit is requested after each put only when
 * prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun writeAiDietFlags(pref: FeatureFlagPreferences,
                     featureMap: Map<String, FeatureModel>,
                     prefCommitChanges: Boolean = false) {
    val guideFeature = featureMap["ai_diet_guide"]?.let {
        it.isAvailable()
    }?: false

    val plansFeature = featureMap["ai_diet_plan"]
    val featureAvailable = plansFeature?.isAvailable() ?: false
    val planSubFeatures = plansFeature?.subFeatures
    val isPaywallEnabled = planSubFeatures?.get("ai_diet_plan_paywall")?.isAvailable() ?: false
    // Here "== true" gives the same false-on-null result as the "?: false" used above.
    val isFullScreenPaywallEnabled = planSubFeatures?.get("ai_diet_plan_full_screen_paywall")?.isAvailable() == true

    pref.editorFor().putBoolean("ai_diet_guide", guideFeature)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("ai_diet_plan", featureAvailable)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("ai_diet_plan_paywall", isPaywallEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("ai_diet_plan_full_screen_paywall", isFullScreenPaywallEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
}
