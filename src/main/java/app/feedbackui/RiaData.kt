package app.feedbackui

import kotlinx.collections.immutable.ImmutableList as e_2

data class RiaData(
    val title: String,
    val message: String,
    val iconUrl: String,
    val foodBreakdowns : e_2<FoodBreakdown>?
)
