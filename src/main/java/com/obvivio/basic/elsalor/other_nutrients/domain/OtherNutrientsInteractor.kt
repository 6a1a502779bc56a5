/*
 * Builds the rentetor rows for one diary day. getNutrientsForDate looks up the day's NutrientSum
 * and passes it, with the templates cached in MicroNutrientsPref, to RenteTorDataHelper.
 * splitBalancedNutrients then sorts those rows into balanced and unbalanced lists for display.
 * Missing sums, missing templates and zero calories all end in empty results rather than errors.
 */
package com.obvivio.basic.elsalor.other_nutrients.domain

import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.elsalor.other_nutrients.data.api.RenteTorTemplateApi
import com.obvivio.basic.elsalor.other_nutrients.data.model.RenteTorDataModel
import com.obvivio.basic.elsalor.other_nutrients.data.persistance.MicroNutrientsPref
import com.obvivio.basic.helpers.NutrientSumRepository as NutrientSumHelper
import com.obvivio.basic.models.NutrientSum
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.fa.FaPreference
import io.reactivex.Single
import java.util.ArrayList
import java.util.Calendar

/**
 * Entry point for the screen. It builds rentetor rows from the day's sums and cached
 * templates.
 */
class OtherNutrientsInteractor : OtherNutrientsUseCase {

    private val prefs: MicroNutrientsPref = MicroNutrientsPref()
    private val calculator: RenteTorDataCalculator = RenteTorDataHelper()
    private val nutrientSumHelper: NutrientSumHelper = NutrientSumHelper(ObvivioApp.getInstance())

    override fun refreshTemplates() {
        // Hands the sync to RenteTorTemplateApi, which is expected to refill the templates that
        // MicroNutrientsPref later returns.
        RenteTorTemplateApi.syncIfNeeded(true)
    }

    override fun isMicroNutrientsHidden(): Boolean {
        // Micronutrients are hidden exactly when the rentetor insights flag in FaPreference is
        // off.
        return !FaPreference.instance.isRentetorInsightsEnabled()
    }

    override fun getNutrientsForDate(diaryDate: Calendar): Single<List<RenteTorDataModel>> {
        // defer delays the sum lookup and the template read until subscription, so they run on the
        // subscribing scheduler and use fresh data each time.
        return Single.defer { loadNutrientsForDate(this, diaryDate) }
    }

    override fun splitBalancedNutrients(diaryDate: Calendar, nutrients: List<RenteTorDataModel>): Pair<List<RenteTorDataModel>, List<RenteTorDataModel>> {
        val caloriesConsumed = FoodLogUtils.getCaloriesConsumed(diaryDate.time)
        val roundedCalories = ObvivioUtils.roundedIntValue(caloriesConsumed)
        // Once calories round to zero, both lists are empty, even if rows were passed in.
        if (roundedCalories == 0) {
            return Pair(emptyList(), emptyList())
        }

        val balancedList = ArrayList<RenteTorDataModel>()
        val unbalancedList = ArrayList<RenteTorDataModel>()

        for (model in nutrients) {
            // Anything not BALANCED goes to the unbalanced list, including LOW, HIGH and a null
            // balance.
            if (model.balance == UtilityConstants.NutrientBalance.BALANCED) {
                balancedList.add(model)
            } else {
                unbalancedList.add(model)
            }
        }
        return Pair(balancedList, unbalancedList)
    }

    private fun loadNutrientsForDate(interactor: OtherNutrientsInteractor, diaryDate: Calendar): Single<List<RenteTorDataModel>> {
        // A day with no stored NutrientSum gives an empty list instead of an error.
        val nutrientSum = interactor.nutrientSumHelper.findByCalendar(diaryDate)
        if (nutrientSum == null) {
            return Single.just(emptyList())
        }

        return Single.just(interactor.buildNutrientModels(nutrientSum))
    }

    fun isOnOrAfterTrackingStart(diaryDate: Calendar): Boolean {
        // The start date is a fixed string in storage format, parsed on every call.
        val trackingStartDate = BaseCalendarUtils.getDateFromStorageFormatDateString("2018-08-17")
        val startCal = Calendar.getInstance()
        startCal.time = trackingStartDate
        // before compares exact instants, so a diary date equal to the start counts as on or after
        // it.
        return !diaryDate.before(startCal)
    }

    fun buildNutrientModels(nutrientSum: NutrientSum): List<RenteTorDataModel> {
        // No stored templates, or a stored empty list, gives no rows, and the calculator is not
        // called.
        val templates = prefs.templates ?: return emptyList()
        val templateList = templates.templates
        if (templateList.isEmpty()) {
            return emptyList()
        }
        return calculator.calculate(nutrientSum, templateList)
    }
}
