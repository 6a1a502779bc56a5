/*
 * Records a meal type with the food items shown and clicked, and flattens them into nested maps
 * with snake_case keys.
 */
package com.obvivio.basic.models

data class IFLEvent(
    val mealType: String,
    val foodItems: FoodItems
) {
    data class FoodItem(
        val foodId: Long,
        val name: String
    ) {
        fun toMap(): Map<String, Any> {
            return mapOf(
                "food_id" to foodId,
                "name" to name
            )
        }
    }

    data class FoodItems(
        val shown: List<FoodItem>,
        val clicked: List<FoodItem> = emptyList()
    )

    /**
     * Since clicked defaults to empty, an event with only shown items still yields an empty
     * clicked list.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "meal_type" to mealType,
            "food_items" to mapOf(
                "clicked" to foodItems.clicked.map { it.toMap() },
                "shown" to foodItems.shown.map { it.toMap() }
            )
        )
    }
}
