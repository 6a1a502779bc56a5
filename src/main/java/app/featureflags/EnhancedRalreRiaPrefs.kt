/*
 * Writes the "enhanced_coach_selection" feature and its questionnaire and shortened-onboarding
 * sub-features to three boolean preferences, committing after each put when prefCommitChanges is
 * true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveEnhancedRalreRia(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val enhancedRalreRia = featureMap["enhanced_coach_selection"]
    var enhancedRalreRiaEnable = true
    var ralreRiaQuestionnaireEnable = true
    // Unlike the other two flags, shortened onboarding defaults to false, so it is on only when
    // the sub-feature is present and available.
    var shortenedOnboardingEnable = false
    enhancedRalreRia?.let { featureData ->
        enhancedRalreRiaEnable = featureData.isAvailable
        // Sub-features are read whether or not the parent is available, so a disabled parent does
        // not switch them off.
        featureData.subFeatures["coach_selection_questionnaire"]?.let {
            ralreRiaQuestionnaireEnable = it.isAvailable
        }
        featureData.subFeatures["shortened_onboarding"]?.let { shortenedOnboardingFeature ->
            shortenedOnboardingEnable = shortenedOnboardingFeature.isAvailable
        }
    }
    pref.editor().putBoolean("enhanced_coach_selection", enhancedRalreRiaEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("coach_selection_questionnaire", ralreRiaQuestionnaireEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("shortened_onboarding", shortenedOnboardingEnable)
    if (prefCommitChanges) pref.editor().commit()
}
