/*
 * Turns a day's NutrientSum and a list of templates into display rows. calculate walks the
 * templates in order and drops incomplete ones. It maps each known nutrient name to one
 * NutrientSum field and hands the match to createModel. createModel fills in the name, formatted
 * value and description, then uses calculatePercentage and resolveBalance for the percentage and
 * balance.
 */
package com.obvivio.basic.elsalor.other_nutrients.domain

import com.obvivio.base.utils.BaseUtils as BaseObviVioUtils
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.elsalor.other_nutrients.data.api.RenteTorTemplate
import com.obvivio.basic.elsalor.other_nutrients.data.model.RenteTorDataModel
import com.obvivio.basic.models.NutrientSum

class RenteTorDataHelper : RenteTorDataCalculator {

    override fun calculate(nutrientSum: NutrientSum, renteTorTemplates: List<RenteTorTemplate>): List<RenteTorDataModel> {
        if (renteTorTemplates.isEmpty()) return emptyList()

        val models = ArrayList<RenteTorDataModel>()

        for (template in renteTorTemplates) {
            // A template missing its nutrient name, min or max is skipped, so later code can rely
            // on all three.
            val nutrient = template.nutrient ?: continue
            val min = template.minRange ?: continue
            val max = template.maxRange ?: continue

            when {
                // Names match case-insensitively, so "Iron" and "IRON" both read ironSum. The rows
                // keep the template order.
                nutrient.equals("iron", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.ironSum))
                nutrient.equals("calcium", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.calciumSum))
                nutrient.equals("cholesterol", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.cholestrolSum))
                nutrient.equals("vitaminc", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.vitaminCSum))
                nutrient.equals("vitamina", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.vitaminASum))
                nutrient.equals("zinc", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.zincSum))
                nutrient.equals("magnesium", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.magnesiumSum))
                nutrient.equals("totaltransfat", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.transFatsSum))
                nutrient.equals("sugar", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.sugarSum))
                nutrient.equals("betacarotene", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.betaCaroteneSum))
                // Saturated fats are skipped
                nutrient.equals("saturatedfats", ignoreCase = true) -> {}
                // Matched saturatedfats and unknown names add no row, so the output can be shorter
                // than the input.
                nutrient.equals("sodium", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.sodiumSum))
                nutrient.equals("vitaminb6", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.vitaminB6Sum))
                nutrient.equals("folate", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.folateSum))
                nutrient.equals("omega6", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.omega6Sum))
                nutrient.equals("omega3", ignoreCase = true) -> models.add(createModel(template, min, max, nutrientSum.omega3Sum))
                else -> continue
            }
        }

        return models
    }

    fun createModel(template: RenteTorTemplate, min: Double, max: Double, value: Double): RenteTorDataModel {
        val model = RenteTorDataModel()

        val config = template.nutrientConfig
        // The display name comes from nutrient_config. If it is null or blank, the raw nutrient
        // name with its first letter capitalized is used instead.
        model.name = config?.displayName
        if (model.name.isNullOrBlank()) {
            // calculate calls this only after checking that nutrient is not null.
            model.name = BaseObviVioUtils.capitalizeFirstLetter(template.nutrient!!)
        }
        // One decimal place in the default locale, e.g. 12.345 becomes "12.3", followed by a space
        // and the measure.
        val formattedValue = String.format("%.1f", value)
        model.displayValue = "$formattedValue ${template.nutrientMeasure}"

        // A missing config or description becomes an empty string, not null.
        model.description = template.nutrientConfig?.description ?: ""
        model.percentage = calculatePercentage(min, value)
        model.balance = resolveBalance(min, max, value)

        return model
    }

    /**
     * With min 10 and max 20, a value of 5 is LOW, 15 is BALANCED and 25 is HIGH. Both bounds
     * count as balanced.
     */
    fun resolveBalance(min: Double, max: Double, value: Double): UtilityConstants.NutrientBalance? {
        return when {
            value < min -> UtilityConstants.NutrientBalance.LOW
            value in min..max -> UtilityConstants.NutrientBalance.BALANCED
            // A NaN value fails every comparison and the range check, so it falls through to null.
            value > max -> UtilityConstants.NutrientBalance.HIGH
            else -> null
        }
    }

    /**
     * Gives the value as a percent of min: value 5 with min 10 gives 50.0. The check on min keeps
     * it from dividing by zero.
     */
    fun calculatePercentage(min: Double, value: Double): Double {
        if (min == 0.0) {
            // With min 0, the result is value plus 100, e.g. 3 gives 103.0.
            return value + 100
        } else {
            return (value * 100) / min
        }
    }
}
