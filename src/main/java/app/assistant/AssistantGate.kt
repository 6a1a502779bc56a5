/*
 * Returns true only when riaV2WhatsNewEnabled is set and isRiaV2WhatsNewShown() returns false.
 */
package app.assistant

import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.assistant.AssistantPreference

fun isAssistantEnabled(
        faPreference: FeatureFlagPreferences,
        assistantPreference: AssistantPreference
) = faPreference.riaV2WhatsNewEnabled && !assistantPreference.isRiaV2WhatsNewShown()
