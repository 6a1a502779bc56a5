/*
 * Forwards to MealTypeInterface for each meal's fixed default minute.
 */
package com.obvivio.mealtype

object MealTypeTimingUtils {
    @JvmStatic
    fun getMealTypeTimingInMins(mealType: MealTypeInterface.MealType): Int {
        return MealTypeInterface.getMealTypeTimingInMins(mealType)
    }
}
