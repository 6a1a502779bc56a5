/*
 * Groups fitness and nutrition enums with lookup helpers. ActivityFactor converts between numeric
 * multipliers and display names, and falls back to LIGHTLY_ACTIVE for unknown input. WorkoutType
 * codes are indexed once in a SparseArray so getWorkoutTypeByValue can look up an integer code.
 */
package com.obvivio.basic.constants

import android.util.SparseArray
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object UtilityConstants {

    private val TAG = UtilityConstants::class.java.simpleName

    /**
     * Filled in init when the object is first accessed; codes 3 to 5 are never inserted, so they
     * resolve to null.
     */
    private val workoutTypesByValue = SparseArray<WorkoutType>()

    init {
        WorkoutType.entries.forEach {
            workoutTypesByValue.put(it.value, it)
        }
    }

    enum class NutrientBalance {
        LOW, BALANCED, HIGH
    }

    enum class ActivityFactor(private val value: Double, private val displayName: String) {
        SELECT(0.0, "Select"),

        SEDENTARY(1.2, "Sedentary"),
        LIGHTLY_ACTIVE(1.375, "Lightly Active"),
        MODERATELY_ACTIVE(1.55, "Moderately Active"),
        VERY_ACTIVE(1.725, "Very Active"),
        EXTREMELY_ACTIVE(1.9, "Extremely Active");

        fun getDisplayName(): String = displayName

        fun getValue(): Double = value

        companion object {
            @JvmStatic
            fun getDisplayNameForValue(value: Double): String {
                // Uses exact Double equality: 1.55 gives "Moderately Active", 0.0 gives "Select",
                // and an unlisted value such as 1.5 falls back to "Lightly Active".
                return entries.firstOrNull {
                    it.getValue() == value
                }?.getDisplayName() ?: LIGHTLY_ACTIVE.getDisplayName()
            }

            @JvmStatic
            fun getValueForDisplayName(displayName: String?): Double {
                // Null or an unmatched name, including a case mismatch such as "sedentary",
                // returns 1.375; "Select" returns 0.0.
                if (displayName == null) return LIGHTLY_ACTIVE.getValue()

                return entries.firstOrNull {
                    it.getDisplayName() == displayName
                }?.getValue() ?: LIGHTLY_ACTIVE.getValue()
            }
        }
    }

    enum class WorkoutPlanDisplayType(@JvmField var value: Int) {
        DISTANCE(1),
        DURATION(2),
        MET_DURATION(3),
        REPS(4)
    }

    enum class MacroNutrient {
        PROTEIN, FATS, CARBS, FIBER
    }

    @JvmStatic
    fun getWorkoutTypeByValue(value: Int): WorkoutType? {
        // Returns null for unmapped codes, for example 4 gives null and 9 gives DISTANCE_RUNNING.
        return workoutTypesByValue[value]
    }

    /**
     * Codes are not contiguous: 0 to 2, then 6 to 13.
     */
    enum class WorkoutType(@JvmField var value: Int) {
        LEVELS(0),
        REPS(1),
        DISTANCE(2),
        DEVICE(6),
        V2(7),
        DISTANCE_WALKING(8),
        DISTANCE_RUNNING(9),
        DISTANCE_TREADMILL_WALKING(10),
        DISTANCE_TREADMILL_RUNNING(11),
        DISTANCE_CYCLING(12),
        DISTANCE_OTHERS(13)
    }

    fun getActivityFactors(): List<ActivityFactor> {
        // Returns entries in declaration order, so SELECT comes first.
        return ActivityFactor.entries
    }
}
