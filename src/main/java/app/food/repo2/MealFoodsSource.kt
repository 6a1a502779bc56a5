/*
 * Declares a stored header lookup plus two paged meal sources: by meal type with foods and
 * preference, or by type alone.
 */
package app.food.repo2

import app.diet.plan.MealPage
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Single

interface MealFoodsSource {

    fun getDiyPreferenceValue(): String?

    fun fetchMealFoods(
        mealType: MealType,
        foodIds: LongArray,
        mealPref: Int,
        pageNumber: Int
    ): Single<MealPage>

    fun fetchMealFoodsByType(mealType: MealType, pageNumber: Int): Single<MealPage>
    }
