package app.workoutset.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.userrating.data.UserRatingPublishDetail
import io.reactivex.Completable

/**
 * The rating prompts the server asked to show, stored as their raw JSON with priority and whether
 * the user has answered.
 */
@Dao
interface UserRatingDao {

    /** JSON of every prompt not answered yet, highest priority first. */
    @get:Query("SELECT data FROM UserRatingPublishDetail WHERE user_responded = 0 ORDER BY priority DESC")
    val ratings: List<String>

    /** A prompt fetched again keeps no earlier answer state. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRatings(items: List<UserRatingPublishDetail>)

    @Query("UPDATE UserRatingPublishDetail SET user_responded = :responded, user_responded_timestamp = :time WHERE id = :id")
    fun markActivity(responded: Int, time: Long, id: Int): Completable

    @Query("DELETE FROM UserRatingPublishDetail")
    fun deleteAll()
}
