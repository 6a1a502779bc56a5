/*
 * Gson-mapped model of an activity report response: a status string plus a nested summary with
 * community stats, daily averages, per-day entries, good and bad food lists, a favourite workout
 * and a feedback link. Fields are nullable or default to zero, so a JSON key that is absent leaves
 * null or 0f. The emptiness checks cascade: ActivityReport.isEmpty defers to
 * ActivityReportSummary.isEmpty, which needs both a zero daily average value and zero completion
 * on every daily entry.
 */
package com.obvivio.basic.weeklyreport.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class ActivityReport {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("report_data")
    var reportData: ActivityReportSummary? = null

    /**
     * A null reportData makes the report count as empty; otherwise the summary decides.
     */
    fun isEmpty(): Boolean {
        return reportData?.isEmpty() ?: true
    }

    class ActivityReportSummary {
        @SerializedName("community_data")
        var communityData: CommunityStatsReport? = null

        @SerializedName("daily_average_data")
        var dailyAverageData: DailyStatsReport? = null

        @SerializedName("daily_data")
        var dailyData: List<ActivityEntry>? = null

        @SerializedName("food_data")
        var foodData: ActivityFoodData? = null

        @SerializedName("favourite_workout_data")
        var favouriteWorkoutData: FavouriteWorkoutData? = null

        @SerializedName("feedback_link")
        var feedbackLink: String? = null

        /**
         * A missing dailyAverageData is read as 0f and so counts as zero; the comparison is exact,
         * so 0.001f is not zero.
         */
        fun isValueZero(): Boolean {
            val avgValue = dailyAverageData?.value ?: 0f
            return avgValue == 0f
        }

        /**
         * all() on an empty list returns true, so null or empty dailyData counts as zero
         * completion; a single entry at 5f makes it false.
         */
        fun isCompletionZero(): Boolean {
            return dailyData.orEmpty().all { it.goalCompletionPercentage == 0f }
        }

        /**
         * Example: an average value of 0f with two daily entries at 0f gives true, while an
         * average value of 3.5f gives false whatever the entries hold.
         */
        fun isEmpty(): Boolean {
            return isValueZero() && isCompletionZero()
        }
    }

    class CommunityStatsReport {
        @SerializedName("display_primary_text")
        var displayPrimaryText: String? = null

        @SerializedName("display_secondary_text")
        var displaySecondaryText: String? = null

        @SerializedName("shareable_primary_text")
        var shareablePrimaryText: String? = null

        @SerializedName("shareable_secondary_text")
        var shareableSecondaryText: String? = null

        @SerializedName("value")
        var value: Float = 0f
    }

    class DailyStatsReport {
        @SerializedName("display_primary_text")
        var displayPrimaryText: String? = null

        @SerializedName("display_secondary_text")
        var displaySecondaryText: String? = null

        @SerializedName("shareable_primary_text")
        var shareablePrimaryText: String? = null

        @SerializedName("shareable_secondary_text")
        var shareableSecondaryText: String? = null

        @SerializedName("value")
        var value: Float = 0f

        @SerializedName("goal")
        var goal: Float = 0f

        @SerializedName("goal_completion_percentage")
        var goalCompletionPercentage: Float = 0f

        @SerializedName("effective_days")
        var effectiveDays: Int = 0
    }

    class ActivityEntry {
        @SerializedName("date")
        var date: String? = null

        @SerializedName("goal")
        var goal: Float = 0f

        @SerializedName("goal_completion_percentage")
        var goalCompletionPercentage: Float = 0f

        @SerializedName("score")
        var score: Float = 0f

        @SerializedName("total_value")
        var totalValue: Float = 0f
    }

    class FavouriteWorkoutData {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("display_primary_text")
        var displayPrimaryText: String? = null

        @SerializedName("display_secondary_text")
        var displaySecondaryText: String? = null

        @SerializedName("shareable_primary_text")
        var shareablePrimaryText: String? = null

        @SerializedName("shareable_secondary_text")
        var shareableSecondaryText: String? = null
    }

    class ActivityFoodData {
        @SerializedName("good_foods")
        var goodFoods: List<ActivityFoodItem>? = null

        @SerializedName("bad_foods")
        var badFoods: List<ActivityFoodItem>? = null
    }

    class ActivityFoodItem {
        @SerializedName("food_name")
        var foodName: String? = null

        /**
         * Nullable Doubles, unlike the Float fields elsewhere in this model, so an absent energy
         * or quantity stays null.
         */
        @SerializedName("energy")
        var energy: Double? = null

        @SerializedName("quantity")
        var quantity: Double? = null

        @SerializedName("measure_name")
        var measureName: String? = null
    }
}
