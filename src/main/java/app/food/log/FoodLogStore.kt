/*
 * Date-keyed store of logged foods, where save and replace each return a food list and
 * clearFoodLog takes no date.
 */
package app.food.log

import ai.dietplan.FoodLogData
import android.content.Context

interface FoodLogStore {

    fun initialize(context: Context)

    suspend fun getFoodsForDate(date: String): List<FoodLogData>

    suspend fun saveFoods(date: String, foods: List<FoodLogData>): List<FoodLogData>
    suspend fun replaceFoods(date: String, foods: List<FoodLogData>): List<FoodLogData>

    suspend fun clearFoodLog()
}
