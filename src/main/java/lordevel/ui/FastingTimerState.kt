/*
 * Immutable bundle of a fasting timer's display values: times, fasting flag, plan, progress with
 * its colours, and end millis.
 */
package lordevel.ui

import androidx.compose.ui.graphics.Color

class FastingTimerState(
    val startTime: String,
    val endTime: String,
    val isFasting: Boolean,
    val fastingPlan: String,
    val progressValue: Float,
    val progressColor: Color,
    val progressSecondaryColor: Color,
    val endTimeInMillis: Long,
    val timerStartText: String
)
