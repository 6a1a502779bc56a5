package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.userrating.data.UserRatingPublishDetail
import io.reactivex.Completable

/**
 * The rating prompts the server published, kept until the user answers them.
 */
@Dao
interface UserRatingDao {

    /** The JSON of each prompt the user hasn't answered yet, in priority order. */
    @get:Query("SELECT data FROM UserRatingPublishDetail WHERE user_responded = 0 ORDER BY priority")
    val ratings: List<String>

    /** Prompts already stored keep their answered state. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertRatings(ratings: List<UserRatingPublishDetail>)

    @Query("UPDATE UserRatingPublishDetail SET user_responded = :responded, user_responded_timestamp = :timestamp WHERE id = :ratingId")
    fun markActivity(responded: Int, timestamp: Long, ratingId: Int): Completable

    @Query("DELETE FROM UserRatingPublishDetail")
    fun deleteAll()
}
