/*
 * Gson model for a goals response, each property mapped to a snake_case JSON key. Setters are
 * private, so values are set only inside the class or by Gson's reflection. stageUnlockCriteria is
 * lateinit with a non-null type, so reading it when the JSON lacked the key throws. The other
 * lists are nullable and stay null when absent.
 */
package goals

import com.obvivio.journey.data.model.Goal
import com.obvivio.journey.data.model.StageGoalsMap
import com.obvivio.journey.data.model.StageUnlockCriteria
import com.google.gson.annotations.SerializedName

class GoalApiResponse {
    @SerializedName("stage_unlock_criteria")
    lateinit var stageUnlockCriteria: List<StageUnlockCriteria>
        private set

    @SerializedName("active_goals")
    var activeGoals: List<Goal>? = null
        private set

    @SerializedName("unlocked_goals")
    var unlockedGoals: List<StageGoalsMap>? = null
        private set

    @SerializedName("locked_goals")
    var lockedGoals: List<StageGoalsMap>? = null
        private set

    @SerializedName("finished_goals")
    var finishedGoals: List<Goal>? = null
        private set

    @SerializedName("goals")
    var goals: List<Goal>? = null
        private set

    @SerializedName("recommended_goals")
    var recommendedGoals: List<Goal>? = null
        private set

    @SerializedName("stage_goals")
    var stageGoals: List<StageGoalsMap>? = null
        private set

    @SerializedName("completed_stage_goals")
    var completedStageGoals: List<StageGoalsMap>? = null
        private set
}
