/*
 * Declares an asynchronous lookup that yields one FoodDetail for an id.
 */
package app.food.repo2

import app.diet.plan.FoodDetail
import io.reactivex.Single

interface FoodDetailRepo {
    fun fetchRandomFood(id: String): Single<FoodDetail>
}
