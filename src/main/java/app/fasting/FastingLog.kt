/*
 * Gson-mapped fasting log row linking an app-local id and an optional numeric id to a plan id,
 * with start and end values plus goal-met and deleted flags.
 */
package app.fasting

import com.google.gson.annotations.SerializedName

/**
 * When these are omitted in a constructor call, id defaults to null and both flags default to
 * false.
 */
class FastingLog(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("app_local_id") val appLocalId: String,
    @SerializedName("user_fasting_plan_id") val fastingPlanId: Long,
    @SerializedName("started_at") val startedAt: Long,
    @SerializedName("ended_at") val endedAt: Long,
    @SerializedName("is_goal_met") val isGoalMet: Boolean = false,
    @SerializedName("is_deleted") val isDeleted: Boolean = false
)
