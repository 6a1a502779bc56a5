package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName as c
import kotlin.jvm.Transient as AnalyticsLogger

class ElsaLorInitData : BaseAVHData {

    @c("date")
    var date: String? = null

    @c("meal_type")
    var mealType: String? = null

    @c("items")
    var items: MutableList<ElsaLorItemData>? = null

    /**
     * Not mapped to a JSON key; -1 means no item is chosen yet.
     */
    @AnalyticsLogger
    var selectedIndex = -1

    /**
     * A null list counts as having no items.
     */
    fun hasItems(): Boolean {
        return items.orEmpty().isNotEmpty()
    }

    class ElsaLorItemData {
        @c("food_id")
        var foodId = -1L

        @c("food_name")
        var foodName = ""

        @c("food_name_id")
        var foodNameId: Long? = null

        @c("measure_id")
        var measureId = -1L

        @c("quantity")
        var quantity: Double? = null

        /**
         * Fields tagged this way track local choice and edit state, not response data.
         */
        @AnalyticsLogger
        var selectedMeasure = -1

        @AnalyticsLogger
        var selected = false

        @AnalyticsLogger
        var edited = false
    }
}
