/*
 * Title, message and icon, plus an optional immutable list of food breakdowns.
 */
package app.feedbackui

import kotlinx.collections.immutable.ImmutableList

data class RiaData(
    val title: String,
    val message: String,
    val iconUrl: String,
    val foodBreakdowns : ImmutableList<FoodBreakdown>?
)
