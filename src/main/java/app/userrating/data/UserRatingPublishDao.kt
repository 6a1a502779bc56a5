/*
 * Room access to stored rating entries: reads data strings of entries not yet answered in priority
 * order, marks one entry answered with a timestamp, clears the table, and bulk inserts, replacing
 * rows that share an id.
 */
package app.userrating.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.database2.BaseDao
import io.reactivex.Completable

@Dao
interface UserRatingPublishDao : BaseDao<UserRatingPublishDetail> {

    /**
     * Room stores Boolean as 0 or 1, so user_responded=0 selects unanswered entries; the lowest
     * priority number comes first.
     */
    @Query("SELECT data from UserRatingPublishDetail WHERE user_responded=0 order by priority asc")
    fun getUnrespondedData(): List<String>

    /**
     * The Completable runs the update only once subscribed; ratingId matches the id column.
     */
    @Query("UPDATE UserRatingPublishDetail SET user_responded =:userResponded, user_responded_timestamp =:timestamp WHERE id =:ratingId")
    fun markResponded(
        userResponded: Int,
        timestamp: Long,
        ratingId: Int
    ): Completable

    @Query("DELETE from UserRatingPublishDetail")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLogs(userActivityLogs: List<UserRatingPublishDetail>)
}
