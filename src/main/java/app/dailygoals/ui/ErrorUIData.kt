/*
 * Error state payload that holds a single source string.
 */
package app.dailygoals.ui

data class ErrorUIData(
    val source: String
)
