/*
 * Implements RiaPersonalityRepository by reading flags from FeatureFlagPreferences, reading and
 * writing the cached personality info and other flags in AssistantPreference, and calling
 * RiaPersonalityApi to fetch and post. fetchPersonalityInfo returns a cold flow, so nothing runs
 * until it is collected. Each collection may emit the cached info and then the fetched info. Every
 * successful fetch is written back to the same preference the cache is read from, so a later
 * collection can start from it.
 */
package com.obvivio.basic.assistant.personality.data

import ria.RiaPersonalityApi
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.assistant.personality.domain.model.RiaPersonalityInfo
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.analytics4.HttpStatusUtils
import app.featureflags2.FeatureFlagPreferences
import app.assistant.personality.RiaPersonalityRepository
import app.ria.personality.RiaPersonalityPostBody
import retrofit2.HttpException

class RiaPersonalityRepoImpl(
    private val faPreference: FeatureFlagPreferences,
    private val assistantPreference: AssistantPreference,
    private val apiService: RiaPersonalityApi
) : RiaPersonalityRepository {

    override suspend fun checkAvailable(): Boolean {
        return faPreference.riaPersonaNewTag
    }

    override suspend fun clearPersonalityCache() {
        assistantPreference.setRiaPersonalityFirstTimeShown()
    }

    override suspend fun fetchPersonalityInfo(isFetchLocal: Boolean): Flow<RiaPersonalityInfo> {
        return flow {
            // The cached info goes out first when asked for, then the one from the server
            val cacheInfo = assistantPreference.riaPersonalityInfo
            // With isFetchLocal false or nothing cached, the flow emits at most once. With both,
            // the collector gets two values, or only the cached one if the fetch fails.
            if (isFetchLocal && cacheInfo != null) {
                emit(cacheInfo)
            }

            val personalityInfo = try {
                val fetched = apiService.fetchPersonality()
                assistantPreference.saveRiaPersonalityInfo(fetched)
                fetched
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure is logged and turns into null, so no exception from the fetch
                // itself reaches the collector and the flow simply completes.
                CrashReporter.logException(e)
                // A client error clears the cached info
                if (e is HttpException && HttpStatusUtils.isClientError(e.code())) {
                    assistantPreference.saveRiaPersonalityInfo(null)
                }
                null
            }
            // The emit sits outside the try so that an exception thrown by the collector during
            // emit is not caught and logged as a fetch failure.
            if (personalityInfo != null) {
                emit(personalityInfo)
            }
        }
    }

    override fun isCacheEnabled(): Boolean {
        return assistantPreference.isRiaTipClosed()
    }

    override fun isPersonalityEnabled(): Boolean {
        return assistantPreference.isRiaPersonalityFirstTimeShown()
    }

    override suspend fun hasPersonality(): Boolean {
        return faPreference.riaPersona
    }

    override suspend fun refreshPersonality() {
        assistantPreference.setRiaTipClosed()
    }

    override suspend fun savePersonality(info: RiaPersonalityInfo, config: RiaPersonalityInfo.PersonalityConfig) {
        // The body pairs the info's configId and configStateId with the chosen config's id. Any
        // exception from postPersonality propagates to the caller.
        val data = RiaPersonalityPostBody(info.configId, info.configStateId, config.id)
        apiService.postPersonality(data)
    }
}
