package app.feedbackui

import rj1.e_2

data class RiaData(
    val title: String,
    val message: String,
    val iconUrl: String,
    val foodBreakdowns : e_2<FoodBreakdown>?
)
