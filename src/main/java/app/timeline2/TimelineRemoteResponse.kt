package app.timeline2

import com.google.gson.annotations.SerializedName as c

/**
 * One type covers every card kind. Each per-kind payload and the empty-state fields are nullable,
 * and no check here ties them to viewType, so a card may carry none, one or several payloads.
 * Readers must null-check the payload they expect.
 */
data class TimelineRemoteResponse(
    @c("card_id") val timelineId: String,
    @c("view_type") val viewType: String,
    @c("deeplink") val deeplink: String?,
    @c("timeline_time") val timelineTime: String,
    @c("log_update_time") val logUpdateTime: String,
    @c("ui_info") val uiInfo: UiInfo,
    @c("food_log_data") val foodLogData: FoodLogData?,
    @c("workout_log_data") val workoutLogData: WorkoutLogData?,
    @c("steps_log_data") val stepLogData: StepLogData?,
    @c("sleep_log_data") val sleepLogData: SleepLogData?,
    @c("water_log_data") val waterLogData: WaterLogData?,
    @c("weight_log_data") val weightLogData: WeightLogData?,
    @c("symptom_logs_data") val symptomLogsData: SymptomLogsData?,
    @c("medicine_logs_data") val medicineLogsData: MedicineLogsData?,
    @c("insight") val insight: Insight?,

    // Empty-state card fields
    @c("icon_url") val emptyIconUrl: String?,
    @c("text") val emptyText: String?,
    @c("sub_text") val emptySubText: String?,
    @c("cta") val emptyCta: EmptyCta?,
) {
    data class EmptyCta(
        @c("name") val name: String,
        @c("deeplink") val deeplink: String?
    )

    data class UiInfo(
        @c("card_name") val cardName: String,
        @c("card_icon") val cardIcon: String,
        @c("color") val color: String,
        @c("source") val source: String?,
        @c("source_text") val sourceText: String?,
        @c("premium_text") val premiumText: String?,
        @c("tag_icon_url") val tagIconUrl: String?,
        @c("text_color") val textColors: List<String>?
    )

    /**
     * Calories are Float while Pfcf quantity is Double. Mixing them in arithmetic widens to
     * Double, so convert before comparing with Float targets.
     */
    data class FoodLogData(
        @c("foods") val foods: List<Food>?,
        @c("target_calories") val targetCalories: Float,
        @c("consumed_calories") val consumedCalories: Float,
        @c("suffix_text") val suffixText: String?,
        @c("description") val description: String?,
        @c("pfcf") val pfcf: List<Pfcf>?,
    ) {
        data class Food(
            @c("food_name") val foodName: String?,
            @c("image_url") val imageUrl: String?,
            @c("pfcf") val pfcf: Pfcf?
        )

        /**
         * progressPercentage is taken as given. Nothing here bounds it to 0–100 or keeps it in
         * step with quantity.
         */
        data class Pfcf(
            @c("name") val name: String,
            @c("icon_url") val iconUrl: String,
            @c("quantity") val quantity: Double,
            @c("color") val color: String,
            @c("progress_percentage") val progressPercentage: Float,
            @c("unit") val unit: String?
        )
    }

    data class WorkoutLogData(
        @c("burnt_calories") val burntCalories: Float,
        @c("target_calories") val targetCalories: Float,
        @c("suffix_text") val suffixText: String?,
        @c("workouts") val workouts: List<Workout>?,
        @c("more_info") val moreInfo: List<MoreInfo>?
    ) {
        data class Workout(
            @c("name") val name: String? = null,
            @c("image_url") val imageUrl: String? = null
        )

        data class MoreInfo(
            @c("left_icon_url") val leftIconUrl: String?,
            @c("right_icon_url") val rightIconUrl: String?,
            @c("text") val text: String,
            @c("value") val value: Double,
            @c("unit") val unit: String?
        )
    }

    /**
     * Steps and target are non-null Int. A targetSteps of 0 would make a steps/target ratio divide
     * by zero, and integer division truncates, so 4999/5000 gives 0.
     */
    data class StepLogData(
        @c("steps") val steps: Int,
        @c("target_steps") val targetSteps: Int,
        @c("suffix_text") val suffixText: String?,
        @c("description") val description: String?,
        @c("graph") val graphData: StepsGraphData?
    )

    data class StepsGraphData(
        @c("goal_text") val goalText: String? = null,
        @c("data") val data: List<GraphDataItem>? = null
    ) {
        data class GraphDataItem(
            @c("time") val time: String,
            @c("steps") val steps: Int
        )
    }

    /**
     * Only sleepHour is non-null. Minutes and targets may be absent, so a total such as sleepHour
     * * 60 + (sleepMinute ?: 0) needs an explicit fallback.
     */
    data class SleepLogData(
        @c("sleep_hour") val sleepHour: Int,
        @c("sleep_hour_suffix_text") val sleepHourSuffixText: String?,
        @c("sleep_minute") val sleepMinute: Int?,
        @c("sleep_minute_suffix_text") val sleepMinuteSuffixText: String?,
        @c("target_sleep_hour") val targetSleepHour: Int?,
        @c("target_sleep_hour_suffix_text") val targetSleepHourSuffixText: String?,
        @c("target_sleep_minute") val targetSleepMinute: Int?,
        @c("target_sleep_minute_suffix_text") val targetSleepMinuteSuffixText: String?
    )

    /**
     * Every field defaults to null, so a payload with no keys still builds an instance. A non-null
     * object therefore does not mean intake was logged.
     */
    data class WaterLogData(
        @c("target_water_intake") val targetWaterIntake: Int? = null,
        @c("water_intake") val waterIntake: Int? = null,
        @c("suffix_text") val suffixText: String? = null
    )

    data class WeightLogData(
        @c("current_weight") val currentWeight: Double? = null,
        @c("suffix_text") val suffixText: String? = null,
        @c("goal_text") val goalText: String? = null,
        @c("graph") val graphData: WeightGraphData? = null,
        @c("body_measurements") val bodyMeasurements: List<BodyMeasurement>? = null
    ) {
        data class WeightGraphData(
            @c("data") val data: List<GraphDataItem>? = null
        ) {
            data class GraphDataItem(
                @c("date") val date: String,
                @c("weight") val weight: Float
            )
        }

        data class BodyMeasurement(
            @c("left_icon_url") val leftIconUrl: String?,
            @c("right_icon_url") val rightIconUrl: String?,
            @c("text") val text: String,
            @c("value") val value: Double,
            @c("unit") val unit: String?
        )
    }

    /**
     * Unlike its siblings this is a plain class, not a data class, so two instances with the same
     * logs are never equal under ==, and it has no copy or component functions. Anything that
     * compares or diffs cards must account for that.
     */
    class SymptomLogsData(
        @c("symptom_logs") val symptomLogs: List<SymptomLog>? = null,
        @c("tracked_symptom_count") val trackedSymptomCount: Int? = null
    ) {
        data class SymptomLog(
            @c("level") val level: Int? = null,
            @c("symptom_name") val name: String? = null,
            @c("scale_value") val scaleValue: String? = null
        )
    }

    /**
     * Plain class like SymptomLogsData, so equality is by identity only, even when every field
     * matches.
     */
    class MedicineLogsData(
        @c("medicine_logs") val medicineLogs: List<MedicineLog>? = null,
        @c("total_medicines") val totalMedicines: Int? = null
    ) {
        data class MedicineLog(
            @c("dose_strength") val doseStrength: String? = null,
            @c("name") val name: String? = null,
            @c("prescription_time") val prescriptionTime: String? = null
        )
    }


    /**
     * The two lock flags are separate non-null Booleans with no rule linking them, so callers
     * decide which takes precedence when both are true.
     */
    data class Insight(
        @c("is_insight_locked") val isInsightLocked: Boolean,
        @c("cta") val cta: Cta?,
        @c("generated_insight") val generatedInsight: GeneratedInsight?,
        @c("is_freemium_insight_locked") val isFreemiumInsightLocked: Boolean,
        @c("freemium_locked_header_text") val freemiumLockedHeaderText: String?,
        @c("locked_deeplink") val lockedDeeplink: String?,
        @c("freemium_unlock_insight_button") val freemiumUnlockInsightButton: FreemiumUnlockInsightButton?
    ) {
        /**
         * Plain class, so equality is by identity and changing a nested Insight's text alone does
         * not make two instances compare equal.
         */
        class GeneratedInsight (
            @c("text") val text: String? = null,
            @c("ctas") val ctas: List<Cta>? = null
        )

        data class FreemiumUnlockInsightButton(
            @c("bg_color") val bgColors: List<String>?,
            @c("text_color") val textColors: List<String>?,
            @c("text") val text: String?,
            @c("deep_link") val deeplink: String?,
            @c("type") val type: String?
        )
    }

    /**
     * Unlike EmptyCta, all three fields here are non-null, deeplink included.
     */
    data class Cta(
        @c("name") val name: String,
        @c("icon_url") val iconUrl: String,
        @c("deeplink") val deeplink: String
    )


}
