/*
 * Request body serializing a single goal id under goal_id.
 */
package goals

import com.google.gson.annotations.SerializedName

class GoalIdRequest(
    @SerializedName("goal_id")
    private val goalId: Int
)
