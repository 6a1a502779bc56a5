/*
 * Implements MealFoodsSource by picking a MealApiRepository call for the meal type and passing its
 * Single through MealFoodsMapper.
 */
package app.food.repo2

import app.diet.api.MealApiRepository
import app.diet.plan.MealPage
import app.sync4.MealTypeUtils
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Single

class MealFoodsRepository : MealFoodsSource {

    override fun getDiyPreferenceValue(): String? {
        return DiyFeaturePreference.instance.getMealHeader()
    }

    override fun fetchMealFoods(
        mealType: MealType,
        foodIds: LongArray,
        mealPref: Int,
        pageNumber: Int
    ): Single<MealPage> {
        // An unsupported meal type throws here at call time, not as an error inside the returned
        // Single.
        val mealTypeInt = MealTypeUtils.getMealTypeIndex(mealType)
            ?: throw IllegalArgumentException("mealType $mealType not supported")

        return MealFoodsMapper.mapFoodResponse(
            if (foodIds.isEmpty()) {
                MealApiRepository.getMealOptions(mealTypeInt, mealPref, pageNumber)
            } else {
                MealApiRepository
                    .getMealOptionsByFood(mealTypeInt, foodIds, mealPref, pageNumber)
            },
            mealType, pageNumber, foodIds, mealPref
        )
    }

    override fun fetchMealFoodsByType(mealType: MealType, pageNumber: Int): Single<MealPage> {
        val mealTypeInt = MealTypeUtils.getMealTypeIndex(mealType)
            ?: throw IllegalArgumentException("mealType $mealType not supported")
        // pageNumber reaches only the mapper, and the null foodIds make the mapper log the
        // liked-meals failure event.
        return MealFoodsMapper.mapFoodResponse(
            MealApiRepository
                .getLikedMeals(mealTypeInt),
            mealType,
            pageNumber, null, null
        )
    }
}
