/*
 * Pairs a meal type, given as string and int, with a time.
 */
package com.obvivio.mealtype.data.model

data class MealAndTiming(
    val mealType: String,
    val mealTypeInt: Int,
    val timeInMin: Int
)
