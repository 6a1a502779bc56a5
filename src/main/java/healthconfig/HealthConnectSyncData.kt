package healthconfig

import app.health.data.HeartRateRecordEntity
import app.health.model.BodyTempData
import app.health.model.RespiratoryRateData
import app.health.model.RestingHeartRateData

/**
 * Health Connect synced data
 */
data class HealthConnectSyncData(
    val syncSuccess: Boolean,
    val heartRateData: List<HeartRateRecordEntity> = emptyList(),
    val restingHeartRateData: List<RestingHeartRateData> = emptyList(),
    val respiratoryRateData: List<RespiratoryRateData> = emptyList(),
    val bodyTempData: List<BodyTempData> = emptyList()
)
