package rewardsdao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvivio.basic.rewards.data.models.CruiserReward
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The stored cruiser rewards (RewardsDb's RewardsTable): a fetched page replaces the rewards of the
 * same id; the screens observe one reward or all of them.
 */
@Dao
interface RewardDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(rewards: List<CruiserReward>): Single<List<Long>>

    @Query("SELECT * FROM RewardsTable WHERE _id = :rewardId")
    fun getById(rewardId: Int): Flowable<CruiserReward>

    @Query("SELECT * FROM RewardsTable")
    fun observeAll(): Flowable<List<CruiserReward>>

    @Query("DELETE FROM RewardsTable")
    fun deleteAll()
}
