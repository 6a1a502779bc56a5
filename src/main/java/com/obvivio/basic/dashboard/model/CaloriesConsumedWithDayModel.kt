package com.obvivio.basic.dashboard.model

import androidx.annotation.Keep
import com.obvivio.basic.utils.ObvivioUtils

@Keep
data class CaloriesConsumedWithDayModel(
    var caloriesConsume: Int,
    var caloriesBudget: Int,
    val daySymbol: String,
    val date: String
) {
    /**
     * Delegates to ObvivioUtils.getProgress with consumed and budget; how a zero budget is
     * handled is up to that helper.
     */
    fun getFoodCaloriesConsumptionProgress(): Int {
        return ObvivioUtils.getProgress(caloriesConsume, caloriesBudget)
    }
}
