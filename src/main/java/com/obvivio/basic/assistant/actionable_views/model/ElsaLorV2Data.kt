package com.obvivio.basic.assistant.actionable_views.model

import com.obvivio.base.model.AnalyticsInfoV2
import com.obvivio.basic.assistant.views.model.BaseVHData
import com.google.gson.annotations.SerializedName as c

/**
 * Every field has a default, so missing JSON keys leave null, zero or false.
 */
data class ElsaLorV2Data(
        @c("cta") var cta: Cta? = null,
        @c("info_text") var infoText: String? = null,
        @c("items") var items: List<Item>? = null,
        @c("title") var title: String? = null,
        @c("total_calories") var totalCalories: Int = 0
) : BaseVHData {

    /**
     * Null and empty lists both count as having no items.
     */
    fun hasItems(): Boolean {
        return items?.isNotEmpty() == true
    }

    data class Cta(
            @c("analytics_info") var analyticsInfo: AnalyticsInfoV2? = null,
            @c("deeplink") var deeplink: String? = null,
            @c("text") var text: String? = null
    )

    /**
     * Quantity and calories default to zero when a food omits them.
     */
    data class Food(
            @c("calories") var calories: Int = 0,
            @c("food_name") var foodName: String? = null,
            @c("measure_name") var measureName: String? = null,
            @c("quantity") var quantity: Double = 0.0,
            @c("updated") var updated: Boolean = false
    )

    /**
     * Calories per meal entry; total calories for the whole card sit on the parent.
     */
    data class Item(
            @c("calories") var calories: Int = 0,
            @c("foods") var foods: List<Food>? = null,
            @c("meal_type") var mealType: String? = null
    )
}
