/*
 * Room queries over glucose_data rows, split by type into history readings and trend readings
 * within an inclusive date window. Most reads come in a LiveData form and a Flow form with the
 * same SQL, so observers get a new result when the table changes. The summary queries return one
 * CgmDayGlucoseData row that combines the latest trend value, the history average and a row count
 * for one sensor. They differ only in which glucose column they read and how they divide it. Other
 * writes go through BaseDao.
 */
package app.tracking.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import app.database2.BaseDao
import app.glucose.data.CgmDayGlucoseData
import com.obvivio.cgm.libre1.data.GlucoseData

@Dao
interface GlucoseDataDao : BaseDao<GlucoseData> {

    /**
     * Both bounds are inclusive, and only rows typed history come back, oldest first.
     */
    @Query("select * from glucose_data where type = \"history\" AND date >= :startTs AND date <= :endTs order by date asc")
    fun liveHistory(startTs: Long, endTs: Long): LiveData<List<GlucoseData>>

    @Query("select * from glucose_data where type = \"history\" AND date >= :startTs AND date <= :endTs order by date asc")
    fun observeHistory(startTs: Long, endTs: Long): Flow<List<GlucoseData>>

    /**
     * Adds at most one trend row, the newest in the window, to all history rows, and the final
     * ORDER BY sorts the combined result by date. With no trend row in the window, the result
     * matches liveHistory.
     */
    @Query("select * from (select * from glucose_data where type = \"history\" AND date >= :startTs AND date <= :endTs order by date asc) " +
            "union all select * from (select * from glucose_data where type = \"trend\" AND date >= :startTs AND date <= :endTs order by date desc limit 1) order by date asc")
    fun liveHistoryAndTrend(startTs: Long, endTs: Long): LiveData<List<GlucoseData>>

    @Query("select * from (select * from glucose_data where type = \"history\" AND date >= :startTs AND date <= :endTs order by date asc) " +
            "union all select * from (select * from glucose_data where type = \"trend\" AND date >= :startTs AND date <= :endTs order by date desc limit 1) order by date asc")
    fun observeHistoryAndTrend(startTs: Long, endTs: Long): Flow<List<GlucoseData>>

    /**
     * IGNORE leaves an existing row untouched on a key conflict. The returned list holds -1 for
     * each skipped item and the new row id for each inserted one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(items: List<GlucoseData>): List<Long>

    @Query("select count(id) from glucose_data")
    fun countAll(): Int

    /**
     * Unsynced means is_synced equals 0. getUnsynced below uses the same test.
     */
    @Query("select count(id) from glucose_data where is_synced = 0")
    fun countUnsynced(): Int

    @Query("select * from glucose_data where is_synced = 0")
    fun getUnsynced(): List<GlucoseData>

    /**
     * Each column is a scalar subquery, so one row always comes back, and a column is null when
     * its subquery finds nothing, such as no trend row in the window. Dividing by 10.0 keeps the
     * fraction, so a raw value of 1234 gives 123.4. The date column simply echoes startTs. The
     * sensor count ignores the date window.
     */
    @Query("select (select glucose_level_raw/10.0 from glucose_data where type = \"trend\" AND date >= :startTs AND date <= :endTs order by date desc limit 1) as latest_trend_value, " +
            "(select avg(glucose_level_raw)/10.0 from glucose_data where type = \"history\" AND date >= :startTs AND date <= :endTs) as avg_history_value, :startTs as date, " +
            "(select count(id) from glucose_data where sensor_id = :currentSensorId) as current_sensor_log_count")
    fun liveSummary(startTs: Long, endTs: Long, currentSensorId: String): LiveData<CgmDayGlucoseData>

    /**
     * Covers rows of every type and returns null when the table is empty.
     */
    @Query("SELECT date FROM glucose_data ORDER BY date DESC LIMIT 1")
    suspend fun getLatestDate(): Long?

    // Flow-based queries

    @Query(
        """select (select glucose_level_raw/10.0 from glucose_data where type = "trend" AND date >= :startTs AND date <= :endTs order by date desc limit 1) as latest_trend_value, 
           (select avg(glucose_level_raw)/10.0 from glucose_data where type = "history" AND date >= :startTs AND date <= :endTs) as avg_history_value, 
           :startTs as date, 
           (select count(id) from glucose_data where sensor_id = :currentSensorId) as current_sensor_log_count"""
    )
    /**
     * Runs the same SQL as liveSummary but delivers the result as a Flow.
     */
    fun observeSummary(
        startTs: Long,
        endTs: Long,
        currentSensorId: String
    ): Flow<CgmDayGlucoseData>

    /**
     * Reads raw_glucose and divides by 10 rather than 10.0. If the column holds integers, the
     * trend value loses its fraction, so 1234 gives 123. avg already yields a real number, so the
     * average keeps its decimals.
     */
    @Query(
        """select (select raw_glucose/10 from glucose_data where type = "trend" AND date >= :startTs AND date <= :endTs order by date desc limit 1) as latest_trend_value, 
           (select avg(raw_glucose)/10 from glucose_data where type = "history" AND date >= :startTs AND date <= :endTs) as avg_history_value, 
           :startTs as date, 
           (select count(id) from glucose_data where sensor_id = :currentSensorId) as current_sensor_log_count"""
    )
    fun observeRawSummary(
        startTs: Long,
        endTs: Long,
        currentSensorId: String
    ): Flow<CgmDayGlucoseData>

    /**
     * Same shape as observeRawSummary, but it reads calibrated_glucose.
     */
    @Query(
        """select (select calibrated_glucose/10 from glucose_data where type = "trend" AND date >= :startTs AND date <= :endTs order by date desc limit 1) as latest_trend_value, 
           (select avg(calibrated_glucose)/10 from glucose_data where type = "history" AND date >= :startTs AND date <= :endTs) as avg_history_value, 
           :startTs as date, 
           (select count(id) from glucose_data where sensor_id = :currentSensorId) as current_sensor_log_count"""
    )
    fun observeCalibratedSummary(
        startTs: Long,
        endTs: Long,
        currentSensorId: String
    ): Flow<CgmDayGlucoseData>

    // LiveData equivalents

    @Query(
        """select (select raw_glucose/10 from glucose_data where type = "trend" AND date >= :startTs AND date <= :endTs order by date desc limit 1) as latest_trend_value, 
           (select avg(raw_glucose)/10 from glucose_data where type = "history" AND date >= :startTs AND date <= :endTs) as avg_history_value, 
           :startTs as date, 
           (select count(id) from glucose_data where sensor_id = :currentSensorId) as current_sensor_log_count"""
    )
    /**
     * LiveData counterpart of observeRawSummary with identical SQL.
     */
    fun liveRawSummary(
        startTs: Long,
        endTs: Long,
        currentSensorId: String
    ): LiveData<CgmDayGlucoseData>

    @Query(
        """select (select calibrated_glucose/10 from glucose_data where type = "trend" AND date >= :startTs AND date <= :endTs order by date desc limit 1) as latest_trend_value, 
           (select avg(calibrated_glucose)/10 from glucose_data where type = "history" AND date >= :startTs AND date <= :endTs) as avg_history_value, 
           :startTs as date, 
           (select count(id) from glucose_data where sensor_id = :currentSensorId) as current_sensor_log_count"""
    )
    /**
     * LiveData counterpart of observeCalibratedSummary with identical SQL.
     */
    fun liveCalibratedSummary(
        startTs: Long,
        endTs: Long,
        currentSensorId: String
    ): LiveData<CgmDayGlucoseData>
}
