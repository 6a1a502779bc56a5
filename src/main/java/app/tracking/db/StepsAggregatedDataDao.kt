/*
 * Room access to steps_aggregated_data. Rows are found and updated by server_id, inserts replace
 * on conflict, and reads can return rows after a timestamp.
 */
package app.tracking.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.database2.BaseDao
import app.glucose.data.StepsAggregatedData

@Dao
interface StepsAggregatedDataDao : BaseDao<StepsAggregatedData> {

    @Query("select * from steps_aggregated_data where server_id =:serverId")
    fun findByServerId(serverId: String): StepsAggregatedData?

    @Query("UPDATE steps_aggregated_data SET steps_value =:steps WHERE server_id=:serverId")
    fun updateSteps(steps: Int, serverId: String)

    /**
     * COUNT on a column skips rows whose steps_value is null.
     */
    @Query("SELECT COUNT(steps_value) FROM steps_aggregated_data")
    fun countSteps(): Int

    /**
     * Returns rows strictly later than startTs, oldest first.
     */
    @Query("select * from steps_aggregated_data WHERE timestamp > :startTs ORDER BY timestamp ASC")
    fun getStepsSince(startTs: Long): List<StepsAggregatedData>

    /**
     * REPLACE deletes the conflicting row and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStep(step: StepsAggregatedData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSteps(steps: List<StepsAggregatedData>)
}
