/*
 * Pairs each budget and activity kind with a fixed integer code, numbered one to eight.
 */
package com.obvivio.basic.database

enum class UserBudgetActivityType(val type: Int) {
    FOOD_BUDGET(1),
    BURN_BUDGET(2),
    WATER_BUDGET(3),
    STEPS_COUNT(4),
    CALORIE_CREDIT_BACK(5),
    PROTEIN_BUDGET(6),
    FAT_BUDGET(7),
    CARB_BUDGET(8)
}
