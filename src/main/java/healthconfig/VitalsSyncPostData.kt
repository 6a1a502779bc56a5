/*
 * Groups the three vitals record lists in one value; unlike its neighbours it has no JSON key
 * annotations.
 */
package healthconfig

import app.health.data.HeartRateRecordEntity
import app.health.data.RespiratoryRateEntity
import app.health.data.RestingHeartRateEntity

data class VitalsSyncPostData(
    val heartRateEntities: List<HeartRateRecordEntity>,
    val restingHeartRateEntities: List<RestingHeartRateEntity>,
    val respiratoryRateEntities: List<RespiratoryRateEntity>
)
