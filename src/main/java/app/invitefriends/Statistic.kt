/*
 * One label and value pair, both kept as plain strings.
 */
package app.invitefriends

data class Statistic(
    val label: String,
    val value: String,
)
