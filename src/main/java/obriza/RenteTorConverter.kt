/*
 * Contract for turning nutrient sums and their templates into RenteTorData rows.
 */
package obriza

import com.obvivio.basic.models.NutrientSum
import app.insight.NutrientTemplate
import nutrition2.RenteTorData

interface RenteTorConverter {
    fun convert(nutrientSum: NutrientSum, renteTorTemplates: List<NutrientTemplate>): List<RenteTorData>
}
