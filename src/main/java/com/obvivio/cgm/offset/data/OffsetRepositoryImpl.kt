/*
 * Gathers CGM offset data access behind one class. Local offset rows come from the DAO as flows
 * and counts, while remote configuration and feedback uploads go through the app config API.
 * Gating reads feature flags and the sensor provider's connection state. Since the reads are
 * flows, rows stored by saveOffsets reach collectors without further calls, and onboarding is
 * offered only while the local offset table is empty.
 */
package com.obvivio.cgm.offset.data

import com.obvivio.basic.cgm.data.preferences.CgmPreference
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.BaseUtils
import app.featureflags2.FeatureFlagPreferences
import app.glucose.data.CgmOffsetEntity
import app.glucose.data.CgmOffsetPostBody
import app.glucose.data.CgmOffsetPostSyncResponse
import kotlinx.coroutines.flow.Flow
import app.config2.AppConfigApi
import app.config.api.AppConfigRequest
import app.offset.OffsetConfigResponse
import dao.CgmOffsetDao
import cgmprovider.CgmProviderHolder

class OffsetRepositoryImpl(
    private val profile: AppPreferences,
    private val networkService: AppConfigApi,
    private val offsetDao: CgmOffsetDao,
    private val faPreference : FeatureFlagPreferences,
    private val cgmPreference: CgmPreference
) {

    fun getOffsetsFlow(): Flow<CgmOffsetEntity?> =
        offsetDao.getLatest()

    /**
     * Requests only the cgm_offset_config key from the app config endpoint.
     */
    suspend fun fetchOffsetStatus(): OffsetConfigResponse {
        return networkService.postAppConfigs(
            body = AppConfigRequest(listOf("cgm_offset_config"))
        )
    }

    suspend fun saveOffsets(items: List<CgmOffsetEntity>) {
        offsetDao.insertAll(items)
    }

    fun getOffsetHistoryFlow(): Flow<List<CgmOffsetEntity>> =
        offsetDao.observeAll()

    suspend fun submitOffsetFeedback(newOffsetValue: Int, feedback: String): CgmOffsetPostSyncResponse {
        // A missing device id becomes an empty string, and a missing sensor device id is sent as
        // the literal text null.
        val body = CgmOffsetPostBody(
            deviceId = BaseUtils.getDeviceId().orEmpty(),
            data = listOf(
                CgmOffsetPostBody.Data(
                    rows = listOf(
                        CgmOffsetPostBody.CgmOffsetRow(
                            feedback = feedback,
                            offsetValue = newOffsetValue,
                            sensorDeviceId = cgmPreference.sensorDeviceId ?: "null"
                        )
                    )
                )
            )
        )
        return networkService.uploadCgmOffsets(
            installId = profile.installId,
            deviceId = BaseUtils.getDeviceId().orEmpty(),
            body = body
        )
    }

    fun isOffsetEnabled(): Boolean {
        // Both the general CGM flag and the offset flag must be on.
        return faPreference.cgm && faPreference.cgmOffset
    }

    suspend fun shouldShowOffsetOnboarding(): Boolean {
        return !this.isCgmOffsetHistoryAvailable()
    }

    suspend fun isCgmOffsetHistoryAvailable(): Boolean {
        // Any stored row counts as history, so a single saved offset is enough to skip onboarding.
        return offsetDao.count() > 0
    }

    /** Whether a CGM sensor is linked; the offset screen closes without one. */
    fun isCgmConnected(): Boolean = CgmProviderHolder.get().isConnected
}
