package com.obvivio.basic.assistant

import com.obvivio.basic.assistant.model.MessageExtras
import app.featureflags2.KillSwitchPreference
import com.obvivio.fa.FaPreference
import json.GsonProvider

object AssistantManager {

    /**
     * Reads a message's stored extras JSON; no text, or text that isn't valid extras, gives null.
     */
    @JvmStatic
    fun parseMessageExtras(extras: String?): MessageExtras? {
        if (extras.isNullOrBlank()) return null
        return try {
            GsonProvider.getGson().fromJson(extras, MessageExtras::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Whether the dashboard may show the assistant FAB and its showcase (the ria_fab_enabled flag). */
    @JvmStatic
    fun isFavAssistantShowcase(): Boolean = FaPreference.instance.isRiaFabEnabled()

    /**
     * Whether the user has the assistant on (the is_ria_enabled kill switch the app config
     * writes): the dashboard's FAB then opens the assistant chat, else the assistant onboarding.
     */
    @JvmStatic
    fun isAssistantFlagEnabled(): Boolean =
        KillSwitchPreference.getInstance().prefs.getBoolean("is_ria_enabled", false)
}
