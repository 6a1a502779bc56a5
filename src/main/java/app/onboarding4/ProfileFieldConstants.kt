/*
 * Holds two fixed arrays for onboarding profile fields: snake_case field names and a sequence of
 * integers. @JvmStatic lets Java code read both through static getters.
 */
package app.onboarding4

object ProfileFieldConstants {

    /**
     * The elements stay mutable: val fixes only the reference, so any caller can overwrite an
     * entry for every other reader.
     */
    @JvmStatic
    val fieldNames: Array<String> = arrayOf(
        "name",
        "email",
        "location",
        "gender",
        "intent",
        "age",
        "daily_activity",
        "height",
        "current_weight",
        "target_weight",
        "goal_motivation",
        "workout_frequency",
        "medication_usage",
        "glp_medication_duration",
        "glp_medication_past_usage",
        "glp_medication_future_usage",
        "diet_preferences",
        "medical_condition",
        "medical_condition_help",
        "other_apps",
        "discovery_source",
        "glp_medication_stop_duration",
        "glp_medication_stop_reason",
        "glp_medication_weight_change",
        "glp_medication_processed_food_intake",
        "glp_medication_high_protein_intake"
    )

    /**
     * Declared as Array<Int>, so Java sees a boxed Integer[] rather than an int[].
     */
    @JvmStatic
    val fieldOrder: Array<Int> = arrayOf(
        0,
        1,
        2,
        15,
        13,
        5,
        3,
        4,
        6,
        7,
        8,
        9,
        18,
        19,
        23,
        24,
        25,
        26,
        27,
        21,
        22,
        12,
        16,
        10,
        11,
        17,
        14
    )
}
