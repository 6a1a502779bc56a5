/*
 * Maps short meal codes to meal types, each with a display name, key and numeric id. Codes are
 * compared without regard to case. fromCharOrDefault and getKeyFor fall back to ALL_MEALS for null
 * or unknown codes.
 */
package com.obvivio.riainsights.mealtype

enum class MealType( val displayName: String, val mealTypeChar: String, val key: String, val id: Int) {
    /**
     * ALL_MEALS has id -1, outside the 0 to 4 range of the real meals.
     */
    ALL_MEALS("All Meals", "all", "all_meals", -1),
    BREAKFAST("Breakfast", "B", "breakfast", 0),
    MORNING_SNACK("Morning Snack", "SM", "morning_snack", 1),
    LUNCH("Lunch", "L", "lunch", 2),
    EVENING_SNACK("Evening Snack", "S", "evening_snack", 3),
    DINNER("Dinner", "D", "dinner", 4);

    companion object {
        /**
         * Example: "l" gives LUNCH and then "lunch", while "x" or null gives "all_meals".
         */
        fun getKeyFor(mealTypeChar: String?): String {
            return fromCharOrDefault(mealTypeChar).key
        }

        fun fromCharOrDefault(mealTypeChar: String?): MealType {
            return fromChar(mealTypeChar) ?: ALL_MEALS
        }

        fun fromChar(mealTypeChar: String?): MealType? {
            return when {
                // ALL_MEALS' own code "all" is not matched here, so fromChar("all") returns null.
                mealTypeChar == null -> null
                "SM".equals(mealTypeChar, true) -> MORNING_SNACK
                "B".equals(mealTypeChar, true) -> BREAKFAST
                "L".equals(mealTypeChar, true) -> LUNCH
                "S".equals(mealTypeChar, true) -> EVENING_SNACK
                "D".equals(mealTypeChar, true) -> DINNER
                else -> null
            }
        }
    }

}
