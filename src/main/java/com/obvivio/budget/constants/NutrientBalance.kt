/*
 * Three balance levels, with ordinals LOW 0, BALANCED 1, HIGH 2.
 */
package com.obvivio.budget.constants

enum class NutrientBalance {
    LOW, BALANCED, HIGH
};
