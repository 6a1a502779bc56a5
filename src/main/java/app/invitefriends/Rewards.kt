/*
 * Pairs a nullable header with a nullable list of statistics.
 */
package app.invitefriends

data class Rewards(
    val header: Header?,
    val statistics: List<Statistic>?,
)
