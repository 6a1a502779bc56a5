/*
 * Room read queries on the medicines table. The list queries skip rows flagged is_deleted, but the
 * id lookups return deleted rows too.
 */
package app.medicine.data

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao
import com.obvivio.trackers.medicine.data.model.Medicine
import java.util.Date

@Dao
interface MedicineDao : BaseDao<Medicine> {


    @Query("SELECT * from medicines where id = :id")
    fun getMedicineById(id: Long): Medicine?

    @Query("SELECT * from medicines where id = :id")
    suspend fun getMedicineByIdSuspend(id: Long): Medicine?


    @Query("SELECT * from medicines where is_deleted = 0")
    suspend fun getActiveMedicinesSuspend(): List<Medicine>

    @Query("SELECT * from medicines where is_deleted = 0")
    fun getActiveMedicines(): List<Medicine>

    /**
     * Keeps only schedules that cover the whole range: they start on or before startDate and
     * either have no end or end on or after endDate. A schedule that starts mid-range is excluded.
     */
    @Query("SELECT * from medicines where schedule_start_date <= :startDate AND (schedule_end_date IS NULL OR schedule_end_date >= :endDate) AND is_deleted = 0")
    fun getMedicinesBetween(startDate: Date, endDate: Date): List<Medicine>
}
