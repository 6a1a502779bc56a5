/*
 * Resolves the whatsapp_coach_chat feature and its four coach sub-toggles, writing five Boolean
 * preferences in a fixed order with an optional commit after each. The sub-toggles depend only on
 * whether the parent entry exists, not on its isAvailable.
 */
package app.featureflags

import app.featureflags2.FeatureFlagPreferences
import app.featureflags2.FeatureModel

object WhatsappCoachChatPrefs {

    /**
     * Writes the resolved values of the `whatsapp_coach_chat` feature toggle and
     * its four coach sub-toggles into [pref].
     *
     * - `whatsapp_coach_chat` present + subfeature present: uses the subfeature's
     *   `isAvailable` value.
     * - `whatsapp_coach_chat` present + subfeature absent: defaults to `false`.
     * - `whatsapp_coach_chat` absent: ALL FIVE keys default to `false`.
     */
    fun applyWhatsappCoachChatPrefs(
        pref: FeatureFlagPreferences,
        featureMap: Map<String, FeatureModel>,
        prefCommitChanges: Boolean = false,
    ) {
        val parentFeature = featureMap["whatsapp_coach_chat"]

        val whatsappCoachChat = parentFeature?.isAvailable ?: false

        // Sub-keys read subFeatures whenever the parent is present, even if the parent is
        // unavailable. Example: whatsapp_coach_chat present with isAvailable=false and
        // diet_coach_whatsapp_chat=true writes false for the parent and true for
        // diet_coach_whatsapp_chat.
        val dietCoachWhatsappChat = if (parentFeature != null) {
            parentFeature.subFeatures["diet_coach_whatsapp_chat"]?.isAvailable ?: false
        } else {
            false
        }

        val fitnessCoachWhatsappChat = if (parentFeature != null) {
            parentFeature.subFeatures["fitness_coach_whatsapp_chat"]?.isAvailable ?: false
        } else {
            false
        }

        val yogaCoachWhatsappChat = if (parentFeature != null) {
            parentFeature.subFeatures["yoga_coach_whatsapp_chat"]?.isAvailable ?: false
        } else {
            false
        }

        val doctorWhatsappChat = if (parentFeature != null) {
            parentFeature.subFeatures["doctor_whatsapp_chat"]?.isAvailable ?: false
        } else {
            false
        }

        // With prefCommitChanges true, five commits follow, one after each put. A missing parent
        // results in all five keys being written false.
        pref.editor().putBoolean("whatsapp_coach_chat", whatsappCoachChat)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("diet_coach_whatsapp_chat", dietCoachWhatsappChat)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("fitness_coach_whatsapp_chat", fitnessCoachWhatsappChat)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("yoga_coach_whatsapp_chat", yogaCoachWhatsappChat)
        if (prefCommitChanges) pref.editor().commit()

        pref.editor().putBoolean("doctor_whatsapp_chat", doctorWhatsappChat)
        if (prefCommitChanges) pref.editor().commit()
    }
}
