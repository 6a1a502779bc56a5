/*
 * Gson model for one day's goal progress, with JSON keys mapped by SerializedName; the nested Goal
 * holds each goal's title, date, type, id and completion flag. The completed and total counts are
 * separate fields, not computed from the goals list.
 */
package goals.model

import com.google.gson.annotations.SerializedName

data class DailyGoals(
    @SerializedName("completed_goals")
    val completedGoals: Int,
    @SerializedName("day_no")
    val dayNo: Int,
    @SerializedName("goals")
    val goals: List<Goal>,
    @SerializedName("total_goals")
    val totalGoals: Int,
    @SerializedName("week_no")
    val weekNo: Int
) {
    data class Goal(
        @SerializedName("action_title")
        val actionTitle: String,
        @SerializedName("date")
        val date: String,
        @SerializedName("goal_type")
        val goalType: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("is_completed")
        val isCompleted: Boolean
    )
}
