/*
 * Looks up weights for a food's measures: one by measure id and optional name, or all.
 */
package app.placeholder

import com.obvivio.food_track.model.FoodMeasureWeight

interface FoodMeasureHelper {
    fun getFoodMeasureWeight(foodId: Long, measureId: Long, measureName: String?): FoodMeasureWeight?
    fun getFoodMeasureWeights(foodId: Long): List<FoodMeasureWeight>
}
