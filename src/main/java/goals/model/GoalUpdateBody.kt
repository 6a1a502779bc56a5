/*
 * Gson request body pairing a goal id with its new completion state.
 */
package goals.model

import com.google.gson.annotations.SerializedName

data class GoalUpdateBody(
    @SerializedName("completed")
    val completed: Boolean,
    @SerializedName("goal_id")
    val goalId: Int
)
