/*
 * Two flags describing one calendar date, both false by default.
 */
package app.medicine2

data class CalendarDateState(
    val hasTakenDose: Boolean = false,
    val hasAttention: Boolean = false
)
