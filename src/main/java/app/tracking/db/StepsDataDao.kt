/*
 * Room access to step intervals in steps_data. It covers lookup by device and exact start and end
 * times, count updates, marking single rows synced, and reading the interval that starts latest.
 */
package app.tracking.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.database2.BaseDao
import app.glucose.data.StepsData
import io.reactivex.Completable

@Dao
interface StepsDataDao : BaseDao<StepsData> {

    @Query("select * from steps_data where is_synced = 0")
    fun getUnsynced(): List<StepsData>

    @Query("UPDATE steps_data SET is_synced = 1 WHERE id=:id")
    fun markSynced(id: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStep(step: StepsData)

    /**
     * Matches only exact boundaries, so an overlapping interval is not found. Null means no row
     * matches.
     */
    @Query("select * from steps_data where device_id =:deviceId " +
            "AND start_ts =:startTs AND end_ts =:endTs")
    fun findByDeviceAndRange(deviceId: String, startTs: Long, endTs: Long): StepsData?

    @Query("UPDATE steps_data SET steps_value =:stepCount WHERE id=:id")
    fun updateStepCount(stepCount: Int, id: Int)

    /**
     * Returns a Completable, so the insert runs when it is subscribed to. insertStep, by contrast,
     * runs at call time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSteps(steps: List<StepsData>): Completable

    @Query("SELECT COUNT(steps_value) FROM steps_data")
    fun countSteps(): Int

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM steps_data ORDER BY start_ts DESC LIMIT 1")
    fun findLatest(): StepsData?
}
