package medicine.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Local cache of the medicine tracker (v2): medicines, their units, dose logs and symptom logs
 * still waiting to be sent. Room's generated MedicineV2CacheDao implements it.
 */
@Dao
interface MedicineCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMedicine(medicine: CachedMedicine)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMedicines(medicines: List<CachedMedicine>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUnits(units: List<CachedMedicineUnit>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDoseLog(log: CachedDoseLog): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPendingSymptom(log: CachedSymptomLog)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPendingSymptoms(logs: List<CachedSymptomLog>)

    @Query("SELECT * FROM medicine_v2_cache WHERE isDeleted = 0 AND syncStatus != 'pending_delete'")
    suspend fun getActiveMedicines(): List<CachedMedicine>

    @Query("SELECT * FROM medicine_v2_unit_cache WHERE isDeleted = 0")
    suspend fun getActiveUnits(): List<CachedMedicineUnit>

    @Query("SELECT * FROM medicine_v2_cache WHERE id = :id")
    suspend fun getMedicine(id: Long): CachedMedicine?

    @Query("UPDATE medicine_v2_cache SET isReminderOn = :isReminderOn WHERE id = :id")
    suspend fun updateReminderFlag(id: Long, isReminderOn: Boolean)

    @Query("DELETE FROM medicine_v2_cache WHERE id = :id")
    suspend fun deleteMedicine(id: Long)

    @Query("DELETE FROM medicine_v2_unit_cache")
    suspend fun clearUnitCache()

    @Query("DELETE FROM medicine_v2_dose_log_cache WHERE medicineId = :medicineId")
    suspend fun deleteDoseLogsForMedicine(medicineId: Long)

    @Query("DELETE FROM medicine_v2_dose_log_cache WHERE medicineId = :medicineId AND remoteLogId = :remoteLogId")
    suspend fun deleteDoseLog(medicineId: Long, remoteLogId: Long)

    @Query(
        """
        UPDATE medicine_v2_pending_symptom_cache
        SET symptomId = :symptomId,
            name = :name,
            intensityLevel = :intensityLevel,
            intensityScaleValue = :intensityScaleValue,
            additionalInfo = :additionalInfo,
            loggedAtMillis = :loggedAtMillis
        WHERE entryId = :entryId
        """
    )
    fun updatePendingSymptom(
        entryId: Long,
        symptomId: Int?,
        name: String,
        intensityLevel: String,
        intensityScaleValue: Int,
        additionalInfo: String?,
        loggedAtMillis: Long,
    ): Int

    @Query("SELECT * FROM medicine_v2_pending_symptom_cache WHERE entryId = :entryId LIMIT 1")
    fun getPendingSymptom(entryId: Long): CachedSymptomLog?

    @Query("SELECT * FROM medicine_v2_dose_log_cache WHERE medicineId = :medicineId")
    suspend fun getDoseLogsForMedicine(medicineId: Long): List<CachedDoseLog>

    @Query(
        "SELECT * FROM medicine_v2_pending_symptom_cache WHERE loggedAtMillis BETWEEN :startMillis AND :endMillis " +
            "ORDER BY loggedAtMillis DESC, entryId DESC"
    )
    fun getPendingSymptomsInRange(startMillis: Long, endMillis: Long): List<CachedSymptomLog>

    @Query("DELETE FROM medicine_v2_pending_symptom_cache WHERE entryId = :entryId")
    fun deletePendingSymptom(entryId: Long)

    @Query("SELECT COUNT(*) FROM medicine_v2_dose_log_cache WHERE substr(prescriptionDate, 1, 10) = :day")
    suspend fun countDoseLogsOnDay(day: String): Int
}
