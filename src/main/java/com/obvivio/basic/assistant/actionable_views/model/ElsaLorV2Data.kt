/*
 * Gson model for a meal summary: a title, info text, total calories, one call-to-action with a
 * deeplink, and meal items that each list their foods and calories. Every constructor parameter
 * has a default, so absent keys leave nulls, zeros or false.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.obvivio.base.model.AnalyticsInfoV2
import com.obvivio.basic.assistant.views.model.BaseVHData
import com.google.gson.annotations.SerializedName

data class ElsaLorV2Data(
        @SerializedName("cta") var cta: Cta? = null,
        @SerializedName("info_text") var infoText: String? = null,
        @SerializedName("items") var items: List<Item>? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("total_calories") var totalCalories: Int = 0
) : BaseVHData {

    /**
     * A null list yields null before the comparison, so null and empty both return false.
     */
    fun hasItems(): Boolean {
        return items?.isNotEmpty() == true
    }

    data class Cta(
            @SerializedName("analytics_info") var analyticsInfo: AnalyticsInfoV2? = null,
            @SerializedName("deeplink") var deeplink: String? = null,
            @SerializedName("text") var text: String? = null
    )

    /**
     * One food in a meal; updated stays false unless the JSON sets it.
     */
    data class Food(
            @SerializedName("calories") var calories: Int = 0,
            @SerializedName("food_name") var foodName: String? = null,
            @SerializedName("measure_name") var measureName: String? = null,
            @SerializedName("quantity") var quantity: Double = 0.0,
            @SerializedName("updated") var updated: Boolean = false
    )

    data class Item(
            @SerializedName("calories") var calories: Int = 0,
            @SerializedName("foods") var foods: List<Food>? = null,
            @SerializedName("meal_type") var mealType: String? = null
    )
}
