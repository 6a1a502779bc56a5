/*
 * A Room type converter that stores lists of FoodDetails as JSON strings by giving the generic
 * base its element class.
 */
package com.obvivio.basic.custom_meals.data.database

import com.obvivio.base.room.ListToJsonStringConverter
import com.obvivio.basic.custom_meals.data.model.FoodDetails

class MyMealFoodDetailsTypeConverter : ListToJsonStringConverter<FoodDetails>() {
    override fun getElementClass(): Class<FoodDetails> =
        FoodDetails::class.java
}
