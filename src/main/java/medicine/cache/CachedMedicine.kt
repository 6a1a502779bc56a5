package medicine.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cache entity: a medicine with its unit info and frequency.
 */
@Entity(tableName = "medicine_v2_cache")
data class CachedMedicine(
    @PrimaryKey
    val id: Long,
    val name: String,
    val unitId: Long,
    val unitName: String,
    val unitImageUrl: String?,
    val doseStrength: String?,
    val unitsPerIntake: Double,
    val numOfDoses: Int,

    // Frequency: the type name and its data as JSON
    val frequencyType: String,
    val frequencyJson: String,

    val startDate: String?,
    val endDate: String?,
    val isDeleted: Boolean = false,
    val createdAt: String?,
    val updatedAt: String?,

    // Sync metadata
    val syncStatus: String = "synced",
    
    // Reminder preference
    val isReminderOn: Boolean = true,
) {
    /**
     * Rows arriving from the server default to syncStatus "synced", while new dose logs start as
     * "pending_create".
     */
    companion object
}
