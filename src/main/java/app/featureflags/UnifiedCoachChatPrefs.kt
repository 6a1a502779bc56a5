/*
 * Writes the "unified_coach_chat" feature and four sub-features to five boolean preferences,
 * committing after each put only when prefCommitChanges is true.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

fun saveUnifiedCoachChat(pref: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>, prefCommitChanges: Boolean = false) {
    val unifiedCoachChat = featureMap["unified_coach_chat"]
    // The parent and coach mention default to true; the other three flags default to false.
    var unifiedCoachChatEnable = true
    var coachMentionEnable = true
    var showV2CoachAvailabilityEnable = false
    var oneConnectVoiceNoteEnable = false
    var riaInOneConnectEnable = false

    unifiedCoachChat?.let { featureData ->
        unifiedCoachChatEnable = featureData.isAvailable
        // Sub-features are read only for an available parent. A present but unavailable parent
        // therefore stores coach_mention_enabled as true and the other three as false, whatever
        // their own entries say, while a missing parent stores the same sub-feature defaults with
        // unified_coach_chat true.
        if (unifiedCoachChatEnable) {
            featureData.subFeatures["coach_mention_enabled"]?.let {
                coachMentionEnable = it.isAvailable
            }
            featureData.subFeatures["show_v2_coach_availability"]?.let {
                showV2CoachAvailabilityEnable = it.isAvailable
            }
            featureData.subFeatures["one_connect_voice_note"]?.let {
                oneConnectVoiceNoteEnable = it.isAvailable
            }
            featureData.subFeatures["ria_in_one_connect"]?.let {
                riaInOneConnectEnable = it.isAvailable
            }
        }
    }
    pref.editor().putBoolean("unified_coach_chat", unifiedCoachChatEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("coach_mention_enabled", coachMentionEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("show_v2_coach_availability", showV2CoachAvailabilityEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("one_connect_voice_note", oneConnectVoiceNoteEnable)
    if (prefCommitChanges) pref.editor().commit()
    pref.editor().putBoolean("ria_in_one_connect", riaInOneConnectEnable)
    if (prefCommitChanges) pref.editor().commit()
}
