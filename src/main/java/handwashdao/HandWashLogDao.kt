package handwashdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvivio.trackers.handWash.data.model.HandWashLog
import java.util.Date

/**
 * The hand-wash tracker's log table (`hand_wash_tracker_log`), read by the day it is tracked for.
 * Both bounds are inclusive; deleted logs are kept and read back, as the screen keeps their
 * deleted state.
 */
@Dao
interface HandWashLogDao {

    /** The latest log tracked for a day between the two bounds, or null when there is none. */
    @Query("SELECT * FROM hand_wash_tracker_log WHERE tracker_for_date >= :startDate AND tracker_for_date <= :endDate ORDER BY entry_time DESC LIMIT 1")
    fun getLogBetween(startDate: Date, endDate: Date): HandWashLog?

    /** The logs tracked for days between the two bounds, oldest day first. */
    @Query("SELECT * FROM hand_wash_tracker_log WHERE tracker_for_date >= :startDate AND tracker_for_date <= :endDate ORDER BY tracker_for_date ASC")
    fun getLogsBetween(startDate: Date, endDate: Date): List<HandWashLog>

    /** Every stored log, oldest day first. */
    @Query("SELECT * FROM hand_wash_tracker_log ORDER BY tracker_for_date ASC")
    fun getAllLogs(): List<HandWashLog>

    /** The logs not yet sent to the backend. */
    @Query("SELECT * FROM hand_wash_tracker_log WHERE is_synced = 0")
    fun getUnsyncedLogs(): List<HandWashLog>

    /** The log with the given local id, or null. */
    @Query("SELECT * FROM hand_wash_tracker_log WHERE local_id = :localId LIMIT 1")
    fun getLogByLocalId(localId: String): HandWashLog?

    /** Stores a log; a log with the same primary key is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(log: HandWashLog)

    @Query("DELETE FROM hand_wash_tracker_log")
    fun deleteAll()
}
