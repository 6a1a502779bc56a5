/*
 * Pairs a day label with a Float progress value as one immutable entry.
 */
package lordevel.ui

data class GraphUIData(
    val day: String,
    val progress: Float
)
