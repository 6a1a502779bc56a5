/*
 * Maps the glucose screen's JSON settings onto Kotlin fields, each bound to its JSON key through
 * SerializedName: ideal and average ranges, coloring rule lists, three metric ranges, and optional
 * sections for steps, sensor change, more items, calibration and the add-log bottom sheet. The
 * card order is private, so callers read cardsOrderOrDefault, which falls back to the companion
 * list when the key is null or holds an empty list.
 */
package app.glucose.data

import com.google.gson.annotations.SerializedName

/**
 * CGM UI config.
 */
data class CGMUIConfig(
    @SerializedName("glucose_ideal_range")
    val glucoseIdealRange: GlucoseIdealRange,

    @SerializedName("glucose_average_range")
    val glucoseAverageRange: GlucoseAverageRange,

    @SerializedName("glucose_coloring_rule")
    val cgmColoringRule: List<CgmColoringRule>,

    @SerializedName("glucose_value_tag")
    val glucoseValueTag: List<Any>,

    @SerializedName("glucose_variability")
    val glucoseVariability: MetabolicRange,

    @SerializedName("average_blood_glucose")
    val averageBloodGlucose: MetabolicRange,

    @SerializedName("time_in_target")
    val timeInTarget: MetabolicRange,

    @SerializedName("metabolic_score_coloring_rule")
    val metabolicScoreColoringRule: List<CgmColoringRule>,

    @SerializedName("steps")
    val steps: StepsConfig? = null,

    @SerializedName("sensor_change_data")
    val sensorExpiredConfig: SensorExpiredConfig?,

    @SerializedName("more")
    val moreItems: List<MoreItem>?,

    @SerializedName("steps_tracker")
    val stepsTracker: StepTrackerUiConfig?,

    @SerializedName("cards_order")
    private val cardsOrder: List<String>?,

    @SerializedName("calibration_info")
    val calibrationInfo: CalibrationInfo? = null,

    @SerializedName("bottom_sheet_config")
    val bottomSheetConfig: AddLogBottomSheetConfig? = null,
) {
    companion object {
        /**
         * Builds a new list on each call; its entries, in this order, are the card order used when
         * the config gives none.
         */
        fun getDefaultCardsOrder(): List<String> {
            return listOf(
                "metabolic_score",
                "meal_insights",
                "steps_tracker",
            )
        }
    }

    /** Returns cards_order, or default [metabolic_score, meal_insights, steps_tracker] when null or empty. */
    val cardsOrderOrDefault: List<String>
        get() = cardsOrder?.takeIf { it.isNotEmpty() } ?: getDefaultCardsOrder()
}
