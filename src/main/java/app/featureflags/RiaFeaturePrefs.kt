/*
 * Writes the ria_features sub-feature flags, then the separate ria_persona feature and its new-tag
 * sub-feature, as boolean preferences. ria_features itself is never stored. Its availability only
 * gates daily_report and ria_insight_v3, while ria_voice and ria_chat_microphone are stored as
 * read. Each put is followed by a commit when prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun writeRiaFlags(pref: FeatureFlagPreferences,
                  featureMap: Map<String, FeatureModel>,
                  prefCommitChanges: Boolean = false) {

    val feature = featureMap["ria_features"]
    val featureAvailable = feature?.isAvailable() ?: false
    val isDailyReportEnabled = feature?.subFeatures?.get("daily_report")
        ?.isAvailable() ?: true
    val isRiaInsightV3Enabled = feature?.subFeatures?.get("ria_insight_v3")
        ?.isAvailable() ?: false
    val isRiaVoiceEnabled = feature?.subFeatures?.get("ria_voice")
        ?.isAvailable() ?: false
    val isRiaChatMicrophoneEnabled = feature?.subFeatures?.get("ria_chat_microphone")
        ?.isAvailable() ?: true

    // integrate with super feature
    if (featureAvailable) {
        pref.editorFor().putBoolean("daily_report", isDailyReportEnabled)
        if (prefCommitChanges) pref.editorFor().commit()
    } else {
        pref.editorFor().putBoolean("daily_report", false)
        if (prefCommitChanges) pref.editorFor().commit()
    }
    pref.editorFor().putBoolean("ria_insight_v3", featureAvailable && isRiaInsightV3Enabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("ria_voice", isRiaVoiceEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("ria_chat_microphone", isRiaChatMicrophoneEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    val personaFeature = featureMap["ria_persona"]
    // ria_persona is looked up independently of ria_features and defaults to true, so an empty map
    // stores both persona flags as true.
    val isRiaPersonaEnabled = personaFeature?.isAvailable() ?: true
    val isRiaPersonaNewTagEnabled = personaFeature?.subFeatures?.get("ria_persona_new_tag")
        ?.isAvailable() ?: true

    pref.editorFor().putBoolean("ria_persona", isRiaPersonaEnabled)
    if (prefCommitChanges) pref.editorFor().commit()

    pref.editorFor().putBoolean("ria_persona_new_tag", isRiaPersonaNewTagEnabled)
    if (prefCommitChanges) pref.editorFor().commit()
}
