/*
 * Gson-mapped meal tracking settings: an on/off flag plus optional per-meal start times, whose
 * fallback values come from the companion constants below.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

class MealTrackingConfig(
    @field:SerializedName("enabled") var enabled: Boolean = false,
    @field:SerializedName("meal_start_config") var mealStartConfig: MealStartConfig?
) {
    companion object {
        /**
         * Each default is hours times sixty plus minutes, so breakfast at 6 * 60 + 0 gives 360
         * minutes after midnight.
         */
        const val DEFAULT_BREAKFAST_START_TIME: Int = (6 * 60) + 0
        const val DEFAULT_MORNING_SNACK_START_TIME: Int = (9 * 60) + 0
        const val DEFAULT_LUNCH_START_TIME: Int = (11 * 60) + 0
        const val DEFAULT_SNACK_START_TIME: Int = (16 * 60) + 0
        const val DEFAULT_DINNER_START_TIME: Int = (18 * 60) + 0
    }

    // Start times are minutes from midnight
    class MealStartConfig(
        @field:SerializedName("B") var breakfastStartTime: Int = DEFAULT_BREAKFAST_START_TIME,
        @field:SerializedName("MS") var morningSnackStartTime: Int = DEFAULT_MORNING_SNACK_START_TIME,
        @field:SerializedName("L") var lunchStartTime: Int = DEFAULT_LUNCH_START_TIME,
        @field:SerializedName("S") var eveningSnackStartTime: Int = DEFAULT_SNACK_START_TIME,
        @field:SerializedName("D") var dinnerStartTime: Int = DEFAULT_DINNER_START_TIME
    )
}
