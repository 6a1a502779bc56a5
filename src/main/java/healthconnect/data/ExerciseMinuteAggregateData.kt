/*
 * Holds steps, distance in meters and calorie totals for one time span, keyed by uid.
 */
package healthconnect.data

data class ExerciseMinuteAggregateData(
        val uid: String,
        val startTime: Long,
        val endTime: Long,
        val steps: Double,
        val distanceInMeters: Double,
        val totalCalories: Double,
        val activeCalories: Double,
        val bmrCalories: Double
)
