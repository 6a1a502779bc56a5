package hm

import com.google.gson.annotations.SerializedName

/**
 * One feedback entry on a diet plan meal (e.g. a like), posted in a list to the DIY entries
 * endpoint.
 */
open class DiyFeedback(
    @SerializedName("meal_id")
    val mealId: Long,
    @SerializedName("reason")
    val reason: Int,
    @SerializedName("reason_ids")
    val reasonIds: List<Int>? = null,
    @SerializedName("date")
    val date: String? = null
)
