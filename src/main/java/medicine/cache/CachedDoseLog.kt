package medicine.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cache entity for dose log entries, carrying a sync status like CachedMedicine.
 */
@Entity(tableName = "medicine_v2_dose_log_cache")
data class CachedDoseLog(
    @PrimaryKey(autoGenerate = true)
    val localId: Long = 0,
    
    val medicineId: Long,
    val doseNumber: Int,
    val prescriptionDate: String,
    val timeTaken: String? = null,
    val status: String,
    val doseStrength: String? = null,

    // Sync metadata
    val syncStatus: String = "pending_create",
    val remoteLogId: Long? = null,
) {
    /**
     * Row ids come from Room's autoGenerate, so a new entry passes localId 0; remoteLogId stays
     * null until the server assigns one.
     */
    companion object
}
