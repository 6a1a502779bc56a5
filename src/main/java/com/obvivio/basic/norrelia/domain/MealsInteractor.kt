/*
 * Turns a meal type plus optional food ids into a Single of MealsPage. It converts the type to its
 * integer code, picks an API call, and passes the result through toMealsPage together with the
 * request parameters. The preference tag is read straight from DiyFeaturePreference.
 */
package com.obvivio.basic.norrelia.domain

import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.diy.data.util.getMealTypeToInt
import com.obvivio.basic.norrelia.data.api.DiyMealsApi
import com.obvivio.basic.norrelia.data.model.MealsPage
import com.obvivio.mealtype.MealTypeInterface.MealType

import io.reactivex.Single

class MealsInteractor : MealsRepository {

    override fun getMealsForFoods(
        mealType: MealType,
        foodIds: LongArray,
        mealPref: Int,
        pageNumber: Int
    ): Single<MealsPage> {

        // The exception is thrown at call time, not inside the returned Single, so callers must
        // catch it themselves.
        val mealTypeInt = mealType.getMealTypeToInt()
            ?: throw IllegalArgumentException(
                "mealType $mealType not supported"
            )

        // An empty id array means no food filter: size 0 uses getMeals, while size 2 uses
        // getMealsForFoods.
        val meals = if (foodIds.isEmpty())
            DiyMealsApi.getMeals(mealTypeInt, mealPref, pageNumber)
        else
            DiyMealsApi.getMealsForFoods(mealTypeInt, foodIds, mealPref, pageNumber)

        return meals.toMealsPage(mealType, pageNumber, foodIds, mealPref)
    }

    override fun getPreferenceTag(): String? = DiyFeaturePreference.getInstance().getPreferenceTag()

    override fun getMealsForType(mealType: MealType, pageNumber: Int): Single<MealsPage> {
        val mealTypeInt = mealType.getMealTypeToInt()
            ?: throw IllegalArgumentException("mealType $mealType not supported")

        // pageNumber is not sent with this request; it is only handed on to toMealsPage.
        val meals = DiyMealsApi.getMealsForType(mealTypeInt)
        return meals.toMealsPage(mealType, pageNumber)
    }
}
