package app.glucose.data

import com.google.gson.annotations.SerializedName as c

/**
 * CGM UI config.
 */
data class CGMUIConfig(
    @c("glucose_ideal_range")
    val glucoseIdealRange: GlucoseIdealRange,

    @c("glucose_average_range")
    val glucoseAverageRange: GlucoseAverageRange,

    @c("glucose_coloring_rule")
    val cgmColoringRule: List<CgmColoringRule>,

    @c("glucose_value_tag")
    val glucoseValueTag: List<Any>,

    @c("glucose_variability")
    val glucoseVariability: MetabolicRange,

    @c("average_blood_glucose")
    val averageBloodGlucose: MetabolicRange,

    @c("time_in_target")
    val timeInTarget: MetabolicRange,

    @c("metabolic_score_coloring_rule")
    val metabolicScoreColoringRule: List<CgmColoringRule>,

    @c("steps")
    val steps: StepsConfig? = null,

    @c("sensor_change_data")
    val sensorExpiredConfig: SensorExpiredConfig?,

    @c("more")
    val moreItems: List<MoreItem>?,

    @c("steps_tracker")
    val stepsTracker: StepTrackerUiConfig?,

    @c("cards_order")
    private val cardsOrder: List<String>?,

    @c("calibration_info")
    val calibrationInfo: CalibrationInfo? = null,

    @c("bottom_sheet_config")
    val bottomSheetConfig: AddLogBottomSheetConfig? = null,
) {
    /**
     * Fallback order used when the server sends no cards_order or an empty list; callers should
     * read cardsOrderOrDefault rather than this directly.
     */
    companion object {
        fun getDefaultCardsOrder(): List<String> {
            // A new list is built on every call, so callers may not share or mutate one instance
            // across reads.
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
