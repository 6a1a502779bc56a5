package state

import com.obvivio.basic.rewards.data.models.CruiserReward

/**
 * What the cruiser rewards list shows (RewardsViewModel.uiState): the rewards fetched so far and
 * whether more pages are still loading.
 */
sealed class RewardsUiState(
    val isLoading: Boolean,
    val rewards: List<CruiserReward>
) {
    /** The rewards the list shows (RewardListActivity binds them). */
    val items: List<CruiserReward>
        get() = rewards
}

/** A fetch is on its way; the rewards already held stay shown. */
class RewardsLoadingState(isLoading: Boolean, cruiserRewards: List<CruiserReward>) :
    RewardsUiState(isLoading, cruiserRewards)

/** The fetched rewards. */
class RewardsContentState(isLoading: Boolean, cruiserRewards: List<CruiserReward>) :
    RewardsUiState(isLoading, cruiserRewards)

/** The fetch ended with no rewards. */
class RewardsEmptyState(isLoading: Boolean, cruiserRewards: List<CruiserReward>) :
    RewardsUiState(isLoading, cruiserRewards)

/** The fetch failed; the rewards held before stay. */
class RewardsErrorState(
    val throwable: Throwable,
    isLoading: Boolean,
    cruiserRewards: List<CruiserReward>
) : RewardsUiState(isLoading, cruiserRewards)
