package com.obvivio.basic.elsalor.other_nutrients.domain

import com.obvivio.basic.elsalor.other_nutrients.data.model.RenteTorDataModel
import java.util.Calendar

/**
 * What the other-nutrients screens ask of the day's rentetor data: refreshing the templates,
 * whether the section is hidden, the rows of a day, and those rows split into balanced and others.
 */
interface OtherNutrientsUseCase {
    fun refreshTemplates()
    fun isMicroNutrientsHidden(): Boolean
    fun getNutrientsForDate(diaryDate: Calendar): io.reactivex.Single<List<RenteTorDataModel>>
    /**
     * The balanced rows first, all the others second.
     */
    fun splitBalancedNutrients(diaryDate: Calendar, nutrients: List<RenteTorDataModel>): Pair<List<RenteTorDataModel>, List<RenteTorDataModel>>
}
