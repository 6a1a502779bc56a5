package app.fasting

import com.google.gson.annotations.SerializedName as c

/**
 * Null serverId with a required localId lets unsent logs be identified locally.
 */
class FastingLog(
    @c("id") val id: Long? = null,
    @c("app_local_id") val appLocalId: String,
    @c("user_fasting_plan_id") val fastingPlanId: Long,
    @c("started_at") val startedAt: Long,
    @c("ended_at") val endedAt: Long,
    @c("is_goal_met") val isGoalMet: Boolean = false,
    @c("is_deleted") val isDeleted: Boolean = false
)
