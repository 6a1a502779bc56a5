/*
 * Holds the three column sums that the range aggregate query returns.
 */
package app.exercise.db

data class AggregateData(
    val steps: Double,
    val distance: Double,
    val calories: Double
)
