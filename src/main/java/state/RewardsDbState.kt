package state

import com.obvivio.basic.rewards.data.models.CruiserReward

/** The rewards stored on the device (RewardsViewModel.dbState). */
sealed class RewardsDbState(val rewards: List<CruiserReward>)

/** Reading the stored rewards has begun; the rewards read before stay. */
class RewardsDbLoadingState(rewards: List<CruiserReward>) : RewardsDbState(rewards)

/** The stored rewards, at least one. */
class RewardsDbLoadedState(rewards: List<CruiserReward>) : RewardsDbState(rewards)

/** No reward is stored. */
class RewardsDbEmptyState(rewards: List<CruiserReward>) : RewardsDbState(rewards)

/** Reading the stored rewards failed. */
class RewardsDbErrorState(val throwable: Throwable, rewards: List<CruiserReward>) : RewardsDbState(rewards)
