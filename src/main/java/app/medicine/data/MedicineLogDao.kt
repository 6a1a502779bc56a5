/*
 * Room read queries on the logs table. They fetch logs by prescription time, list unsynced logs
 * and match a log by its server or local identity.
 */
package app.medicine.data

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao
import com.obvivio.trackers.medicine.data.model.MedicineLog
import java.util.Date

@Dao
interface MedicineLogDao : BaseDao<MedicineLog> {

    @Query("SELECT * from logs where prescription_time >= :startDate AND prescription_time <= :endDate AND is_deleted = 0")
    fun getLogsBetween(startDate: Date, endDate: Date): List<MedicineLog>


    @Query("SELECT * from logs where is_synced = 0")
    fun getUnsyncedLogs(): List<MedicineLog>

    /**
     * A null argument never satisfies SQL equality, so a null serverId can match only through the
     * local_id and device_id pair.
     */
    @Query("SELECT * from logs where server_id = :serverId OR ( local_id = :localId AND device_id = :deviceId)")
    fun findLogByServerOrLocalId(serverId: Long?, localId: String?, deviceId: String?): List<MedicineLog>
}
