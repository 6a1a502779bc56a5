package requestbody

import com.google.gson.annotations.SerializedName

/**
 * Request body that resets the like on the given foods (DiyRemoveLikedFoodInteractor).
 */
data class LikedFoodIdsRequest(
    @SerializedName("food_ids")
    val foodIds: List<Long>
)
