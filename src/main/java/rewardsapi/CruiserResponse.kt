package rewardsapi

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.rewards.data.models.CruiserReward

/**
 * A page of the user's cruiser rewards from the rewards endpoint, with the sync token the next
 * request sends back (the interactor stores it, see RewardsInteractor.updateSyncToken).
 */
class CruiserResponse(
    @SerializedName("rewards")
    val rewards: List<CruiserReward>? = null,

    @SerializedName("sync_data")
    val syncData: CruiserSyncData? = null,

    @SerializedName("sync_info")
    val syncInfo: CruiserSyncInfo? = null
)

/** The sync part of a rewards answer: the token to store for the next sync. */
class CruiserSyncData(
    @SerializedName("sync_token")
    val syncToken: String? = null
)

/** The paging part of a rewards answer: whether another page follows, and the token to ask for it. */
class CruiserSyncInfo(
    @SerializedName("has_next_page")
    val hasNextPage: Boolean = false,

    @SerializedName("pagination_token")
    val paginationToken: String? = null
)
