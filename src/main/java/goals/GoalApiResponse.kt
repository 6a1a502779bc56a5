package goals

import com.obvivio.journey.data.model.Goal
import com.obvivio.journey.data.model.StageGoalsMap
import com.obvivio.journey.data.model.StageUnlockCriteria
import com.google.gson.annotations.SerializedName as c

class GoalApiResponse {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, unlike the
     * nullable lists below.
     */
    @c("stage_unlock_criteria")
    lateinit var stageUnlockCriteria: List<StageUnlockCriteria>
        private set

    /**
     * These lists stay null when never assigned, so callers must null-check.
     */
    @c("active_goals")
    var activeGoals: List<Goal>? = null
        private set

    @c("unlocked_goals")
    var unlockedGoals: List<StageGoalsMap>? = null
        private set

    @c("locked_goals")
    var lockedGoals: List<StageGoalsMap>? = null
        private set

    @c("finished_goals")
    var finishedGoals: List<Goal>? = null
        private set

    @c("goals")
    var goals: List<Goal>? = null
        private set

    @c("recommended_goals")
    var recommendedGoals: List<Goal>? = null
        private set

    @c("stage_goals")
    var stageGoals: List<StageGoalsMap>? = null
        private set

    @c("completed_stage_goals")
    var completedStageGoals: List<StageGoalsMap>? = null
        private set
}
