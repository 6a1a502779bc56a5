package foodmeasure

import app.budget2.FoodMeasureDbHelper
import app.placeholder.FoodMeasureHelper
import com.obvivio.food_track.model.FoodMeasureWeight

/** Food measure weights read from the local food measure table. */
class FoodMeasureHelperImpl : FoodMeasureHelper {

    override fun getFoodMeasureWeight(foodId: Long, measureId: Long, measureName: String?): FoodMeasureWeight? =
        FoodMeasureDbHelper.getFoodMeasureWeight(foodId, measureId, measureName)

    override fun getFoodMeasureWeights(foodId: Long): List<FoodMeasureWeight> =
        FoodMeasureDbHelper.getFoodMeasures(foodId)
}
