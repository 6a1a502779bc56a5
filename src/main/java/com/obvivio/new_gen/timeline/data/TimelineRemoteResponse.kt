/*
 * Gson maps one timeline card's JSON onto these immutable classes, and the field names used in
 * code differ from the JSON keys only where SerializedName says so. Each card carries identifiers,
 * raw time strings and a UiInfo header, plus separate nullable payloads for food, workout, steps,
 * sleep, water and weight, an optional Insight, and top-level empty-state fields. Nothing here
 * links view_type to which payload is filled, so callers must null-check each payload themselves.
 * Classes whose every parameter has a default get a no-arg constructor that Gson can call, so
 * missing keys keep those defaults; in the other classes a missing key leaves null, zero or false,
 * even in fields declared non-null.
 */
package com.obvivio.new_gen.timeline.data

import com.google.gson.annotations.SerializedName

/**
 * The JSON key card_id is read into timelineId. timelineTime and logUpdateTime stay unparsed
 * strings, so any parsing or ordering by time happens outside this class. The icon_url, text,
 * sub_text and cta keys at card level fill the empty-prefixed fields, which are separate from the
 * same keys inside UiInfo or Insight.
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
    @SerializedName("insight") val insight: Insight?,
    @SerializedName("icon_url") val emptyIconUrl: String?,
    @SerializedName("text") val emptyText: String?,
    @SerializedName("sub_text") val emptySubText: String?,
    @SerializedName("cta") val emptyCta: EmptyCta?
) {
    /**
     * Used by Insight, both directly and as the list in GeneratedInsight. Unlike EmptyCta, every
     * field here is declared non-null.
     */
    data class Cta(
        @SerializedName("name") val name: String,
        @SerializedName("icon_url") val iconUrl: String,
        @SerializedName("deeplink") val deeplink: String
    )

    /**
     * Goes with the card's empty-state text, and its deeplink may be null.
     */
    data class EmptyCta(
        @SerializedName("name") val name: String,
        @SerializedName("deeplink") val deeplink: String?
    )

    /**
     * The card-level pfcf list and each Food's own pfcf share one Pfcf type. Calories are floats
     * with no unit of their own; suffixText is a separate string.
     */
    data class FoodLogData(
        @SerializedName("foods") val foods: List<Food>?,
        @SerializedName("target_calories") val targetCalories: Float,
        @SerializedName("consumed_calories") val consumedCalories: Float,
        @SerializedName("suffix_text") val suffixText: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("pfcf") val pfcf: List<Pfcf>?
    ) {
        data class Food(
            @SerializedName("food_name") val foodName: String?,
            @SerializedName("image_url") val imageUrl: String?,
            @SerializedName("pfcf") val pfcf: Pfcf?
        )

        /**
         * color is a raw string, and progressPercentage is passed through as sent, with no range
         * check.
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

    data class WorkoutLogData(
        @SerializedName("burnt_calories") val burntCalories: Float,
        @SerializedName("target_calories") val targetCalories: Float,
        @SerializedName("suffix_text") val suffixText: String?,
        @SerializedName("workouts") val workouts: List<Workout>?,
        @SerializedName("more_info") val moreInfo: List<MoreInfo>?
    ) {
        /**
         * Both fields default to null, so an entry with neither key still deserialises.
         */
        data class Workout(
            @SerializedName("name") val name: String? = null,
            @SerializedName("image_url") val imageUrl: String? = null
        )

        /**
         * Same field shape and keys as WeightLogData.BodyMeasurement, but it is a separate type,
         * so values cannot be passed between the two without copying.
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
     * Hours and minutes arrive as separate integers, each with its own suffix text. Only sleepHour
     * is non-null, so a missing sleep_hour reads as 0 and not as null.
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
     * All defaults are null, so a water_log_data object with no keys yields three nulls and not
     * zeros.
     */
    data class WaterLogData(
        @SerializedName("target_water_intake") val targetWaterIntake: Int? = null,
        @SerializedName("water_intake") val waterIntake: Int? = null,
        @SerializedName("suffix_text") val suffixText: String? = null
    )

    data class StepLogData(
        @SerializedName("steps") val steps: Int,
        @SerializedName("target_steps") val targetSteps: Int,
        @SerializedName("suffix_text") val suffixText: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("graph") val graphData: StepsGraphData?
    )

    /**
     * Both fields default to null. Each point pairs a time string with a step count.
     */
    data class StepsGraphData(
        @SerializedName("goal_text") val goalText: String? = null,
        @SerializedName("data") val data: List<GraphDataItem>? = null
    ) {
        /**
         * A separate class from the weight graph's GraphDataItem: this one is keyed by time and
         * holds integer steps.
         */
        data class GraphDataItem(
            @SerializedName("time") val time: String,
            @SerializedName("steps") val steps: Int
        )
    }

    /**
     * color and textColors are colour strings held as sent; textColors is a list read from the
     * text_color key.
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
     * Every field is optional with a null default, so a partial weight payload can leave out the
     * graph or measurements.
     */
    data class WeightLogData(
        @SerializedName("current_weight") val currentWeight: Double? = null,
        @SerializedName("suffix_text") val suffixText: String? = null,
        @SerializedName("goal_text") val goalText: String? = null,
        @SerializedName("graph") val graphData: WeightGraphData? = null,
        @SerializedName("body_measurements") val bodyMeasurements: List<BodyMeasurement>? = null
    ) {

        data class BodyMeasurement(
            @SerializedName("left_icon_url") val leftIconUrl: String?,
            @SerializedName("right_icon_url") val rightIconUrl: String?,
            @SerializedName("text") val text: String,
            @SerializedName("value") val value: Double,
            @SerializedName("unit") val unit: String?
        )

        /**
         * Points are keyed by a date string and hold a float weight.
         */
        data class WeightGraphData(
            @SerializedName("data") val data: List<GraphDataItem>? = null
        ) {
            data class GraphDataItem(
                @SerializedName("date") val date: String,
                @SerializedName("weight") val weight: Float
            )
        }
    }

    /**
     * Paid locking and freemium locking are two separate booleans, and each defaults to false when
     * absent.
     */
    data class Insight(
        @SerializedName("is_insight_locked") val isInsightLocked: Boolean,
        @SerializedName("cta") val cta: Cta?,
        @SerializedName("generated_insight") val generatedInsight: GeneratedInsight?,
        @SerializedName("is_freemium_insight_locked") val isFreemiumInsightLocked: Boolean,
        @SerializedName("freemium_locked_header_text") val freemiumLockedHeaderText: String?,
        @SerializedName("locked_deeplink") val lockedDeeplink: String?,
        @SerializedName("freemium_unlock_insight_button") val freemiumUnlockInsightButton: FreemiumUnlockInsightButton?,
    ) {
        /**
         * A plain class and not a data class, so equality is by identity and it has no copy or
         * field-based toString.
         */
        class GeneratedInsight(
            @SerializedName("text") val text: String? = null,
            @SerializedName("ctas") val ctas: List<Cta>? = null
        )

        /**
         * The link key here is deep_link with an underscore, unlike the deeplink key used by the
         * other classes.
         */
        data class FreemiumUnlockInsightButton(
            @SerializedName("bg_color") val bgColors: List<String>?,
            @SerializedName("text_color") val textColors: List<String>?,
            @SerializedName("text") val text: String?,
            @SerializedName("deep_link") val deeplink: String?,
            @SerializedName("type") val type: String?,
        )
    }
}
