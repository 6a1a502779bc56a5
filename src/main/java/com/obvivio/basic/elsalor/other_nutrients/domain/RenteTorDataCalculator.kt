package com.obvivio.basic.elsalor.other_nutrients.domain

import com.obvivio.basic.elsalor.other_nutrients.data.api.RenteTorTemplate
import com.obvivio.basic.elsalor.other_nutrients.data.model.RenteTorDataModel
import com.obvivio.basic.models.NutrientSum

/**
 * Turns a day's nutrient totals into one graded row per template.
 */
interface RenteTorDataCalculator {
    fun calculate(nutrientSum: NutrientSum, renteTorTemplates: List<RenteTorTemplate>): List<RenteTorDataModel>
}
