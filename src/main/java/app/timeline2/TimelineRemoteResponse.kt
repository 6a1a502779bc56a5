/*
 * Models the JSON for one timeline card and its nested parts, using Gson's SerializedName keys to
 * map snake_case JSON to Kotlin properties. A card carries shared fields, one nullable payload per
 * log kind, an optional insight and empty-state fields; nothing here links viewType to a payload,
 * so callers must check each payload for null. Gson fills classes that lack a no-arg constructor
 * without running any constructor, so Kotlin defaults and non-null checks do not apply to them. A
 * missing key then leaves a reference null and a number 0.
 */
package app.timeline2

import com.google.gson.annotations.SerializedName

/**
 * Every payload is nullable and optional at this level, so a card can arrive with any number of
 * them set, from none to all.
 */
data class TimelineRemoteResponse(
    @SerializedName("card_id") val timelineId: String,
    @SerializedName("view_type") val viewType: String,
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("timeline_time") val timelineTime: String,
    @SerializedName("log_update_time") val logUpdateTime: String,
    @SerializedName("ui_info") val uiInfo: UiInfo,
    @SerializedName("food_log_data") val foodLogData: FoodLogData?,
    @SerializedName("workout_log_data") val workoutLogData: WorkoutLogData?,
    @SerializedName("steps_log_data") val stepLogData: StepLogData?,
    @SerializedName("sleep_log_data") val sleepLogData: SleepLogData?,
    @SerializedName("water_log_data") val waterLogData: WaterLogData?,
    @SerializedName("weight_log_data") val weightLogData: WeightLogData?,
    @SerializedName("symptom_logs_data") val symptomLogsData: SymptomLogsData?,
    @SerializedName("medicine_logs_data") val medicineLogsData: MedicineLogsData?,
    @SerializedName("insight") val insight: Insight?,

    // Empty-state card fields
    @SerializedName("icon_url") val emptyIconUrl: String?,
    @SerializedName("text") val emptyText: String?,
    @SerializedName("sub_text") val emptySubText: String?,
    @SerializedName("cta") val emptyCta: EmptyCta?,
) {
    /**
     * Differs from Cta below in that deeplink may be null and no icon is expected.
     */
    data class EmptyCta(
        @SerializedName("name") val name: String,
        @SerializedName("deeplink") val deeplink: String?
    )

    /**
     * The JSON key text_color maps to a list, so this one card can carry more than one text
     * colour.
     */
    data class UiInfo(
        @SerializedName("card_name") val cardName: String,
        @SerializedName("card_icon") val cardIcon: String,
        @SerializedName("color") val color: String,
        @SerializedName("source") val source: String?,
        @SerializedName("source_text") val sourceText: String?,
        @SerializedName("premium_text") val premiumText: String?,
        @SerializedName("tag_icon_url") val tagIconUrl: String?,
        @SerializedName("text_color") val textColors: List<String>?
    )

    /**
     * Pfcf appears twice: as a list for the whole log here, and as one optional value on each
     * Food.
     */
    data class FoodLogData(
        @SerializedName("foods") val foods: List<Food>?,
        @SerializedName("target_calories") val targetCalories: Float,
        @SerializedName("consumed_calories") val consumedCalories: Float,
        @SerializedName("suffix_text") val suffixText: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("pfcf") val pfcf: List<Pfcf>?,
    ) {
        /**
         * Each field is nullable, so a food item with no name or image still deserializes.
         */
        data class Food(
            @SerializedName("food_name") val foodName: String?,
            @SerializedName("image_url") val imageUrl: String?,
            @SerializedName("pfcf") val pfcf: Pfcf?
        )

        /**
         * Quantity is a Double but progressPercentage is a Float; code that mixes them must
         * convert explicitly.
         */
        data class Pfcf(
            @SerializedName("name") val name: String,
            @SerializedName("icon_url") val iconUrl: String,
            @SerializedName("quantity") val quantity: Double,
            @SerializedName("color") val color: String,
            @SerializedName("progress_percentage") val progressPercentage: Float,
            @SerializedName("unit") val unit: String?
        )
    }

    /**
     * Shares its targetCalories field name with FoodLogData, but the two are separate types with
     * no shared parent.
     */
    data class WorkoutLogData(
        @SerializedName("burnt_calories") val burntCalories: Float,
        @SerializedName("target_calories") val targetCalories: Float,
        @SerializedName("suffix_text") val suffixText: String?,
        @SerializedName("workouts") val workouts: List<Workout>?,
        @SerializedName("more_info") val moreInfo: List<MoreInfo>?
    ) {
        /**
         * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses;
         * missing keys keep their null defaults.
         */
        data class Workout(
            @SerializedName("name") val name: String? = null,
            @SerializedName("image_url") val imageUrl: String? = null
        )

        /**
         * Has the same fields and keys as WeightLogData.BodyMeasurement, but the two are distinct
         * types and not interchangeable.
         */
        data class MoreInfo(
            @SerializedName("left_icon_url") val leftIconUrl: String?,
            @SerializedName("right_icon_url") val rightIconUrl: String?,
            @SerializedName("text") val text: String,
            @SerializedName("value") val value: Double,
            @SerializedName("unit") val unit: String?
        )
    }

    /**
     * Steps are Int here and in the graph items, so a fractional JSON number for either key fails
     * to parse rather than being rounded.
     */
    data class StepLogData(
        @SerializedName("steps") val steps: Int,
        @SerializedName("target_steps") val targetSteps: Int,
        @SerializedName("suffix_text") val suffixText: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("graph") val graphData: StepsGraphData?
    )

    /**
     * Kept at the top level, unlike WeightGraphData, which sits inside WeightLogData.
     */
    data class StepsGraphData(
        @SerializedName("goal_text") val goalText: String? = null,
        @SerializedName("data") val data: List<GraphDataItem>? = null
    ) {
        /**
         * Shares its simple name with WeightGraphData.GraphDataItem, so code that uses both must
         * qualify them. Time stays a raw string and is not parsed here.
         */
        data class GraphDataItem(
            @SerializedName("time") val time: String,
            @SerializedName("steps") val steps: Int
        )
    }

    /**
     * Duration comes as separate hour and minute integers, each with its own suffix, for example 7
     * and 30 for a 7 h 30 min night. Only sleepHour is non-nullable.
     */
    data class SleepLogData(
        @SerializedName("sleep_hour") val sleepHour: Int,
        @SerializedName("sleep_hour_suffix_text") val sleepHourSuffixText: String?,
        @SerializedName("sleep_minute") val sleepMinute: Int?,
        @SerializedName("sleep_minute_suffix_text") val sleepMinuteSuffixText: String?,
        @SerializedName("target_sleep_hour") val targetSleepHour: Int?,
        @SerializedName("target_sleep_hour_suffix_text") val targetSleepHourSuffixText: String?,
        @SerializedName("target_sleep_minute") val targetSleepMinute: Int?,
        @SerializedName("target_sleep_minute_suffix_text") val targetSleepMinuteSuffixText: String?
    )

    /**
     * With all parameters defaulted, an object with none of these keys yields all three fields
     * null rather than zero.
     */
    data class WaterLogData(
        @SerializedName("target_water_intake") val targetWaterIntake: Int? = null,
        @SerializedName("water_intake") val waterIntake: Int? = null,
        @SerializedName("suffix_text") val suffixText: String? = null
    )

    /**
     * Every field is optional, so an empty weight object deserializes to an instance with every
     * field null.
     */
    data class WeightLogData(
        @SerializedName("current_weight") val currentWeight: Double? = null,
        @SerializedName("suffix_text") val suffixText: String? = null,
        @SerializedName("goal_text") val goalText: String? = null,
        @SerializedName("graph") val graphData: WeightGraphData? = null,
        @SerializedName("body_measurements") val bodyMeasurements: List<BodyMeasurement>? = null
    ) {
        /**
         * The data list may be null as well as empty, and both cases need handling.
         */
        data class WeightGraphData(
            @SerializedName("data") val data: List<GraphDataItem>? = null
        ) {
            /**
             * Date stays a raw string, and points are kept in the order the JSON gives them.
             */
            data class GraphDataItem(
                @SerializedName("date") val date: String,
                @SerializedName("weight") val weight: Float
            )
        }

        /**
         * Value is a non-null Double, so a missing value key reads as 0.0.
         */
        data class BodyMeasurement(
            @SerializedName("left_icon_url") val leftIconUrl: String?,
            @SerializedName("right_icon_url") val rightIconUrl: String?,
            @SerializedName("text") val text: String,
            @SerializedName("value") val value: Double,
            @SerializedName("unit") val unit: String?
        )
    }

    /**
     * A plain class rather than a data class, so equals and hashCode compare identity and there is
     * no copy or component function.
     */
    class SymptomLogsData(
        @SerializedName("symptom_logs") val symptomLogs: List<SymptomLog>? = null,
        @SerializedName("tracked_symptom_count") val trackedSymptomCount: Int? = null
    ) {
        /**
         * Level is numeric while scaleValue is a string; neither is converted into the other here.
         */
        data class SymptomLog(
            @SerializedName("level") val level: Int? = null,
            @SerializedName("symptom_name") val name: String? = null,
            @SerializedName("scale_value") val scaleValue: String? = null
        )
    }

    /**
     * Like SymptomLogsData, a plain class with identity equality.
     */
    class MedicineLogsData(
        @SerializedName("medicine_logs") val medicineLogs: List<MedicineLog>? = null,
        @SerializedName("total_medicines") val totalMedicines: Int? = null
    ) {
        /**
         * Dose strength and prescription time stay free-form strings with no unit or time parsing.
         */
        data class MedicineLog(
            @SerializedName("dose_strength") val doseStrength: String? = null,
            @SerializedName("name") val name: String? = null,
            @SerializedName("prescription_time") val prescriptionTime: String? = null
        )
    }


    /**
     * The two lock flags are primitives, so an absent key reads as false, not null.
     */
    data class Insight(
        @SerializedName("is_insight_locked") val isInsightLocked: Boolean,
        @SerializedName("cta") val cta: Cta?,
        @SerializedName("generated_insight") val generatedInsight: GeneratedInsight?,
        @SerializedName("is_freemium_insight_locked") val isFreemiumInsightLocked: Boolean,
        @SerializedName("freemium_locked_header_text") val freemiumLockedHeaderText: String?,
        @SerializedName("locked_deeplink") val lockedDeeplink: String?,
        @SerializedName("freemium_unlock_insight_button") val freemiumUnlockInsightButton: FreemiumUnlockInsightButton?
    ) {
        /**
         * Its ctas list reuses the shared Cta type, the same type as the insight's single cta.
         */
        class GeneratedInsight (
            @SerializedName("text") val text: String? = null,
            @SerializedName("ctas") val ctas: List<Cta>? = null
        )

        /**
         * Both colour fields are lists, like UiInfo.textColors, and each may be null.
         */
        data class FreemiumUnlockInsightButton(
            @SerializedName("bg_color") val bgColors: List<String>?,
            @SerializedName("text_color") val textColors: List<String>?,
            @SerializedName("text") val text: String?,
            @SerializedName("deep_link") val deeplink: String?,
            @SerializedName("type") val type: String?
        )
    }

    /**
     * All three fields are declared non-null, unlike EmptyCta, whose deeplink may be absent.
     */
    data class Cta(
        @SerializedName("name") val name: String,
        @SerializedName("icon_url") val iconUrl: String,
        @SerializedName("deeplink") val deeplink: String
    )


}
