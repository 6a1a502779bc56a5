/*
 * Room access to sensor_raw_data: the BaseDao operations plus a read of rows not yet synced.
 */
package app.tracking.db

import androidx.room.Dao
import androidx.room.Query
import app.database2.BaseDao
import app.glucose.data.SensorRawData

@Dao
interface SensorRawDataDao : BaseDao<SensorRawData> {

    @Query("select * from sensor_raw_data where is_synced = 0")
    fun getUnsynced(): List<SensorRawData>

}
