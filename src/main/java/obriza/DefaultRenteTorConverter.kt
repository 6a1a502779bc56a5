/*
 * Builds one display row per recognised nutrient template from a day's NutrientSum. convert walks
 * the templates in order, matches each nutrient name without regard to case against a fixed set of
 * names, and picks the matching NutrientSum field; templates lacking a minimum or maximum range,
 * unknown names and saturated fats yield no row. buildBalance then fills the row's name, formatted
 * quantity and description, and asks percentOfRange and classifyBalance for the percentage and the
 * LOW, BALANCED or HIGH label. The converter keeps no state, so duplicate templates simply produce
 * duplicate rows.
 */
package obriza

import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.models.NutrientSum
import app.insight.NutrientTemplate
import nutrition2.RenteTorData

class DefaultRenteTorConverter : RenteTorConverter {

    /**
     * Assembles one row from a template and its matching summed value; the range bounds arrive
     * already unwrapped from the template's nullable fields, so this method never sees a missing
     * bound.
     */
    private fun buildBalance(
        template: NutrientTemplate,
        minRange: Double,
        maxRange: Double,
        value: Double
    ): RenteTorData {
        val renteTorData = RenteTorData()
        renteTorData.name = template.nutrientConfig?.displayName
        // A null or blank configured display name falls back to the raw nutrient key with its
        // first letter capitalised, so a template without nutrientConfig still gets a label.
        if (renteTorData.name.isNullOrBlank()) {
            renteTorData.name = AppUtils2.capitalizeFirstLetter(template.nutrient)
        }
        // The value is rounded to one decimal and joined with the unit, e.g. 12.345 with unit mg
        // becomes "12.3 mg"; String.format uses the default locale, so the decimal separator
        // follows the device settings.
        renteTorData.quantity = "%.1f".format(value) + " " + template.nutrientMeasure
        renteTorData.description = template.nutrientConfig?.description ?: ""
        renteTorData.percentage = percentOfRange(minRange, value)
        renteTorData.balance = classifyBalance(minRange, maxRange, value)
        return renteTorData
    }

    /**
     * Values below min are LOW, values from min to max inclusive are BALANCED, and values above
     * max are HIGH. The null branch is reached only when a NaN is involved, since every comparison
     * with NaN is false; with min greater than max, values under min are LOW and all others HIGH.
     */
    private fun classifyBalance(min: Double, max: Double, value: Double): UtilityConstants.NutrientBalance? {
        return when {
            value < min -> UtilityConstants.NutrientBalance.LOW
            value in min..max -> UtilityConstants.NutrientBalance.BALANCED
            value > max -> UtilityConstants.NutrientBalance.HIGH
            else -> null
        }
    }

    /**
     * Expresses the value as a percentage of the minimum, e.g. min 8.0 with value 6.0 gives 75.0
     * and value 16.0 gives 200.0; a zero minimum takes the separate branch instead of dividing.
     */
    private fun percentOfRange(min: Double, value: Double): Double {
        return if (min == 0.0) value + 100 else (value * 100 / min)
    }

    override fun convert(
        nutrientSum: NutrientSum,
        renteTorTemplates: List<NutrientTemplate>
    ): List<RenteTorData> {
        // An empty template list returns at once without reading any sums.
        if (renteTorTemplates.isEmpty()) return emptyList()

        return buildList {
            for (template in renteTorTemplates) {
                // Names compare case-insensitively, so "Iron" and "IRON" both hit the iron branch;
                // each branch reads a different NutrientSum field, and any name not listed falls
                // to else and is dropped.
                when {
                    "iron".equals(template.nutrient, true) -> {
                        // A missing minimum or maximum skips this template through continue, which
                        // moves the loop inside buildList on without adding a row; the same guard
                        // repeats in every branch.
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.ironSum))
                    }
                    "calcium".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.calciumSum))
                    }
                    "cholesterol".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.cholestrolSum))
                    }
                    "vitaminc".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.vitaminCSum))
                    }
                    "vitamina".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.vitaminASum))
                    }
                    "zinc".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.zincSum))
                    }
                    "magnesium".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.magnesiumSum))
                    }
                    "totaltransfat".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.transFatsSum))
                    }
                    "sugar".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.sugarSum))
                    }
                    "betacarotene".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.betaCaroteneSum))
                    }
                    "saturatedfats".equals(template.nutrient, true) -> {
                        // Saturated fats are not listed
                    }
                    "sodium".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.sodiumSum))
                    }
                    "vitaminb6".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.vitaminB6Sum))
                    }
                    "folate".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.folateSum))
                    }
                    "omega6".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.omega6Sum))
                    }
                    "omega3".equals(template.nutrient, true) -> {
                        val minRange = template.minRange ?: continue
                        val maxRange = template.maxRange ?: continue
                        add(buildBalance(template, minRange, maxRange, nutrientSum.omega3Sum))
                    }
                    else -> continue
                }
            }
        }
    }
}
