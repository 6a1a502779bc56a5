/*
 * Mutable holder for a meal type's display name and mealTypeChar string, with calories eaten set
 * against the calorie budget.
 */
package com.obvivio.mealtype.model

class MealTypeDisplayItem(var displayName: String, var caloriesEaten: Int, var calorieBudget: Int, var mealTypeChar: String)
