package com.obvivio.basic.elsalor.other_nutrients.data.model

import com.obvivio.basic.constants.UtilityConstants

/**
 * One row of computed rentetor output for a single day.
 */
class RenteTorDataModel {
    var name: String? = null
    var displayValue: String? = null
    var description: String? = null
    var balance: UtilityConstants.NutrientBalance? = null
    /**
     * Share of the minimum reached, as a percent. For example, 4.5 against a minimum of 9.0 gives
     * 50.0.
     */
    var percentage: Double = 0.0
}
