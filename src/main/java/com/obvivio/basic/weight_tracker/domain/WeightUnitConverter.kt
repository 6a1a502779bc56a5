package com.obvivio.basic.weight_tracker.domain

import com.obvivio.base.utils.BaseUtils
import com.obvivio.profile_units.WeightUnit

/**
 * Converts a weight shown in one unit into the other when the user switches units.
 */
object WeightUnitConverter {

    /**
     * The weight in [toUnit], from a value held in the other unit: kilograms become pounds for
     * POUNDS, pounds become kilograms for KG. It converts unconditionally, so it must be called
     * only when the unit actually changes.
     */
    fun convert(toUnit: WeightUnit, weight: Double): Double =
        if (toUnit == WeightUnit.POUNDS) {
            BaseUtils.convertKgToPound(weight)
        } else {
            BaseUtils.convertPoundToKg(weight)
        }
}
