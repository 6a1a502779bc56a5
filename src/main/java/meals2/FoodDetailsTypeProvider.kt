/*
 * Gives ListJsonConverter FoodDetails as its element class, for converting FoodDetails lists.
 */
package meals2

import app.database2.ListJsonConverter
import com.obvivio.basic.custom_meals.data.model.FoodDetails

class FoodDetailsTypeProvider : ListJsonConverter<FoodDetails>() {

    override fun getElementClass(): Class<FoodDetails> = FoodDetails::class.java
}
