/*
 * Extended meal type set whose mealTypeInt differs from the ordinal: ALL_MEALS uses -1, so for
 * every entry the ordinal equals mealTypeInt + 1.
 */
package com.obvivio.mealtype

enum class MealTypeV2(val displayName: String, val mealTypeChar: String, val mealTypeInt: Int) {

    ALL_MEALS(displayName = "All Meals", mealTypeChar = "All", mealTypeInt = -1),
    PRE_BREAKFAST(displayName = "Pre breakfast", mealTypeChar = "BB", mealTypeInt = 0),
    /**
     * The codes match MealType's, but the numbers do not: BREAKFAST is 1 here and ordinal 0 there.
     */
    BREAKFAST(displayName = "Breakfast", mealTypeChar = "B", mealTypeInt = 1),
    MORNING_SNACK(displayName = "Morning Snack", mealTypeChar = "SM", mealTypeInt = 2),
    LUNCH(displayName = "Lunch", mealTypeChar = "L", mealTypeInt = 3),
    EVENING_SNACK(displayName = "Evening Snack", mealTypeChar = "S", mealTypeInt = 4),
    DINNER(displayName = "Dinner", mealTypeChar = "D", mealTypeInt = 5),
    PRE_WORKOUT(displayName = "Pre workout", mealTypeChar = "BW", mealTypeInt = 6),
    POST_WORKOUT(displayName = "Post workout", mealTypeChar = "AW", mealTypeInt = 7),
    BEDTIME(displayName = "Bedtime", mealTypeChar = "AD", mealTypeInt = 8),
    /**
     * EVENING_SNACK and SNACK share the code "S", so a lookup by code alone cannot tell them
     * apart.
     */
    SNACK(displayName = "Snack", mealTypeChar = "S", mealTypeInt = 9);

}
