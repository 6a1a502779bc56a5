/*
 * Models a Gson-parsed report: a status string plus report data holding community, daily-average,
 * per-day, food and favourite-workout sections and a feedback link, all readable but not
 * assignable from outside. isComplete reads reportData's isEmpty, which combines two private
 * checks: the daily average value being zero and every daily goal completion percentage being
 * zero. Several JSON fields are parsed into private properties without getters, so other code
 * cannot reach them.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ReportResponse {
    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("report_data")
    var reportData: ReportData? = null
        private set

    /**
     * Evaluates to true both when reportData is null and when reportData reports itself empty, and
     * to false only when reportData exists with a nonzero daily average or a nonzero daily
     * percentage. Example: daily average 0 and daily percentages [0, 0] gives true; daily average
     * 1800 gives false.
     */
    val isComplete: Boolean
        get() = reportData?.isEmpty ?: true

    /**
     * isEmpty depends only on dailyAverageData and dailyData; community, food, workout and
     * feedback-link data play no part in it.
     */
    inner class ReportData {
        @SerializedName("community_data")
        var communityData: CommunityData? = null
            private set

        @SerializedName("daily_average_data")
        var dailyAverageData: DailyAverageData? = null
            private set

        @SerializedName("daily_data")
        var dailyData: List<DailyData>? = null
            private set

        @SerializedName("food_data")
        var foodData: FoodData? = null
            private set

        @SerializedName("favourite_workout_data")
        var favouriteWorkoutData: FavouriteWorkoutData? = null
            private set

        @SerializedName("feedback_link")
        var feedbackLink: String? = null
            private set

        /**
         * Daily average value is 0.
         */
        private val isCalorieIntakeZero: Boolean
            get() = (dailyAverageData?.value ?: 0F) == 0F

        /**
         * All daily goal completion percentage is 0.
         */
        private val isDailyGoalCompletionPercentageZero: Boolean
            get() {
                // Starts true so that a null or empty dailyData list yields true.
                var result = true
                for (data in dailyData.orEmpty()) {
                    // Once any entry is nonzero the result stays false for the rest of the loop;
                    // for example, percentages [0, 0, 40] end false and [0, 0] end true. The
                    // comparison is exact float equality, so 0.001 counts as nonzero.
                    result = result && data.goalCompletionPercentage == 0F
                }
                return result
            }

        // If the daily average value is zero and all the
        // daily goal completion percentage is also 0, return true.
        // Otherwise, return false.
        val isEmpty: Boolean
            get() = isCalorieIntakeZero && isDailyGoalCompletionPercentageZero
    }

    inner class CommunityData {
        @SerializedName("display_primary_text")
        var displayPrimaryText: String? = null
            private set

        @SerializedName("display_secondary_text")
        var displaySecondaryText: String? = null
            private set

        @SerializedName("shareable_primary_text")
        var shareablePrimaryText: String? = null
            private set

        @SerializedName("shareable_secondary_text")
        var shareableSecondaryText: String? = null
            private set

        /**
         * value is private with no getter, so it is parsed but cannot be read from outside.
         */
        @SerializedName("value")
        private var value = 0f
    }

    inner class DailyAverageData {
        @SerializedName("display_primary_text")
        var displayPrimaryText: String? = null
            private set

        @SerializedName("display_secondary_text")
        var displaySecondaryText: String? = null
            private set

        @SerializedName("shareable_primary_text")
        var shareablePrimaryText: String? = null
            private set

        @SerializedName("shareable_secondary_text")
        var shareableSecondaryText: String? = null
            private set

        /**
         * This value drives the emptiness check; an absent field leaves it at 0, which makes
         * isCalorieIntakeZero true.
         */
        @SerializedName("value")
        var value = 0f
            private set

        @SerializedName("goal")
        var goal = 0f
            private set

        /**
         * goalCompletionPercentage and effectiveDays are likewise private and are not read
         * anywhere in this class.
         */
        @SerializedName("goal_completion_percentage")
        private var goalCompletionPercentage = 0f

        @SerializedName("effective_days")
        private var effectiveDays = 0
    }

    inner class DailyData {
        @SerializedName("date")
        var date: String? = null
            private set

        @SerializedName("goal")
        var goal = 0f
            private set

        /**
         * Each day's percentage feeds isDailyGoalCompletionPercentageZero; a missing field reads
         * as 0.
         */
        @SerializedName("goal_completion_percentage")
        var goalCompletionPercentage = 0f
            private set

        @SerializedName("score")
        private var score = 0f

        @SerializedName("total_value")
        var totalValue = 0f
            private set
    }

    inner class FavouriteWorkoutData {
        @SerializedName("name")
        var name: String? = null
            private set

        @SerializedName("display_primary_text")
        var displayPrimaryText: String? = null
            private set

        @SerializedName("display_secondary_text")
        var displaySecondaryText: String? = null
            private set

        @SerializedName("shareable_primary_text")
        var shareablePrimaryText: String? = null
            private set

        @SerializedName("shareable_secondary_text")
        var shareableSecondaryText: String? = null
            private set
    }

    inner class FoodData {
        /**
         * goodFoods and badFoods are independent lists, and either may be null.
         */
        @SerializedName("good_foods")
        var goodFoods: List<FoodItem2>? = null
            private set

        @SerializedName("bad_foods")
        var badFoods: List<FoodItem2>? = null
            private set
    }

    inner class FoodItem2 {
        @SerializedName("food_name")
        var foodName: String? = null
            private set

        @SerializedName("energy")
        var energy: Double? = null
            private set

        @SerializedName("quantity")
        var quantity: Double? = null
            private set

        @SerializedName("measure_name")
        var measureName: String? = null
            private set
    }
}
