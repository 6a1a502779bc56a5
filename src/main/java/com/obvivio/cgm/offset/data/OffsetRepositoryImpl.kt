package com.obvivio.cgm.offset.data

import cgmprefs.CgmPreference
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
import offsetdao.CgmOffsetDao
import com.obvivio.cgm.offset.data.OffsetRepositoryImpl as OffsetRepository

class OffsetRepositoryImpl(
    private val profile: AppPreferences,
    private val networkService: AppConfigApi,
    private val offsetDao: CgmOffsetDao,
    private val faPreference : FeatureFlagPreferences,
    private val cgmPreference: CgmPreference
) : OffsetRepository {

    override fun getOffsetsFlow(): Flow<CgmOffsetEntity?> =
        offsetDao.getOffsetsFlow()

    override suspend fun fetchOffsetStatus(): OffsetConfigResponse {
        return networkService.postAppConfigs(
            request = AppConfigRequest()
        )
    }

    /**
     * Writes go straight to the local DAO; nothing here uploads them.
     */
    override suspend fun saveOffsets(items: List<CgmOffsetEntity>) {
        offsetDao.saveOffsets(items)
    }

    override fun getOffsetHistoryFlow(): Flow<List<CgmOffsetEntity>> =
        offsetDao.getOffsetHistoryFlow()

    /**
     * The same device id is sent both in the body and as a call argument, and a missing id becomes
     * an empty string in both.
     */
    override suspend fun submitOffsetFeedback(newOffsetValue: Int, feedback: String): CgmOffsetPostSyncResponse {
        val body = CgmOffsetPostBody(
            deviceId = BaseUtils.getDeviceId().orEmpty(),
            data = listOf(
                CgmOffsetPostBody.CgmOffsetPostData(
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

    /**
     * Both flags must be on; the offset flag alone does nothing while CGM is off.
     */
    override fun isOffsetEnabled(): Boolean {
        return faPreference.isCGMEnabled && faPreference.offset
    }

    /**
     * Onboarding shows only while no offset rows are stored, so saving any offset stops it for
     * good.
     */
    override suspend fun shouldShowOffsetOnboarding(): Boolean {
        return !this.isCgmOffsetHistoryAvailable()
    }

    suspend fun isCgmOffsetHistoryAvailable(): Boolean {
        return offsetDao.getCount() > 0
    }
}
