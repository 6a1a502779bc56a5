package analyticsdata

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Room access to the stored analytics events (the "Analytics" table); its generated code is
 * com.obvivio.analyticsapi.local.AnalyticsDaoImpl.
 */
@Dao
interface AnalyticsDao {

    /** Up to 100 events not yet uploaded, oldest first. */
    @Query("select * from Analytics where synced = 0 order by id asc limit 100")
    fun getUnsynced(): List<AnalyticsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: AnalyticsEntity)

    @Update
    fun update(obj: AnalyticsEntity)

    @Delete
    fun delete(obj: List<AnalyticsEntity>)

    @Query("SELECT DISTINCT type from Analytics")
    suspend fun getDistinctTypes(): List<String>

    @Query("SELECT * FROM Analytics where type IN (:filters) order by id desc limit :size offset :pageIndex")
    suspend fun getPageByTypes(size: Int, pageIndex: Int, filters: List<String>): List<AnalyticsEntity>

    @Query("SELECT * FROM Analytics order by id desc limit :size offset :pageIndex")
    suspend fun getPage(size: Int, pageIndex: Int): List<AnalyticsEntity>
}
