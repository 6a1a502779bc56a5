/*
 * Gives the chat state: ready only when two feature flags are both on, with state loaded from the
 * screen-content API.
 */
package com.obvivio.basic.unified_coach_chat.domain

import app.chat.models.ExAlsaTixUIData
import app.featureflags2.FeatureFlagPreferences
import chat2.ChatStateSource
import coach.api.ScreenContentApi
import com.obvivio.base.utils.CrashReporter

class ExPremiumRepoImpl(
    private val faPreference: FeatureFlagPreferences,
    private val exPremiumApiService: ScreenContentApi
) : ChatStateSource {
    override fun isReady(): Boolean {
        return faPreference.exPremiumNudges && faPreference.oneConnectNudges
    }

    override suspend fun loadState(): ExAlsaTixUIData? {
        return try {
            val response =
                exPremiumApiService.fetchScreenContent()
            response.data.uiInfo
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }
}
