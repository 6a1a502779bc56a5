/*
 * Singleton that forwards each meal call unchanged to one MyMealsApi, built once from the
 * authorized Retrofit adapter. It adds no caching, threading or error handling, so callers must
 * subscribe to the returned Single or Completable and choose schedulers themselves.
 */
package app.ixderen

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.custom_meals.data.model.Meal
import com.obvivio.basic.custom_meals.data.model.MyMeals
import io.reactivex.Completable
import io.reactivex.Single

object MyMealsRepository {
    private val api =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(MyMealsApi::class.java)

    fun syncMeals(syncToken: String, limit: Int): Single<MyMeals> {
        return api.getMyMeals(syncToken, limit)
    }

    fun addMeal(customMeal: Meal): Completable {
        return api.createMeal(customMeal)
    }

    fun updateMeal(mealId: Long, meal: Meal): Completable {
        return api.updateMeal(mealId, meal)
    }

    fun deleteMeal(mealId: Long): Completable {
        return api.deleteMeal(mealId)
    }
}
