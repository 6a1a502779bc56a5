/*
 * A Gson body that records whether a goal is done on a date, serialized as goal_id, track_date and
 * is_done.
 */
package goals.feedback

import com.google.gson.annotations.SerializedName

class ChallengeTaskStatus(
    @field:SerializedName("goal_id") private val goalId: Int,
    @field:SerializedName("track_date") private val trackDate: String,
    @field:SerializedName("is_done") private val isDone: Boolean
)
