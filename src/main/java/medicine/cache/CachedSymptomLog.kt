package medicine.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cache entity: a symptom logged by the user, kept on the device.
 */
@Entity(tableName = "medicine_v2_pending_symptom_cache")
data class CachedSymptomLog(
    @PrimaryKey
    val entryId: Long,
    val symptomId: Int?,
    val name: String,
    val intensityLevel: String,
    val intensityScaleValue: Int,
    val additionalInfo: String?,
    val loggedAtMillis: Long,
) {
    companion object
}
