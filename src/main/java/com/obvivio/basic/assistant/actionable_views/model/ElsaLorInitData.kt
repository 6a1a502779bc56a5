/*
 * Gson model for a meal entry: a date, a meal type and a list of food items, each with food and
 * measure ids and a quantity. Fields marked Transient are skipped by Gson and hold only on-screen
 * selection and edit state.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

class ElsaLorInitData : BaseAVHData {

    @SerializedName("date")
    var date: String? = null

    @SerializedName("meal_type")
    var mealType: String? = null

    @SerializedName("items")
    var items: MutableList<ElsaLorItemData>? = null

    @Transient
    var selectedIndex = -1

    /**
     * Null and empty item lists both give false.
     */
    fun hasItems(): Boolean {
        return items.orEmpty().isNotEmpty()
    }

    class ElsaLorItemData {
        @SerializedName("food_id")
        var foodId = -1L

        @SerializedName("food_name")
        var foodName = ""

        @SerializedName("food_name_id")
        var foodNameId: Long? = null

        @SerializedName("measure_id")
        var measureId = -1L

        @SerializedName("quantity")
        var quantity: Double? = null

        @Transient
        var selectedMeasure = -1

        @Transient
        var selected = false

        @Transient
        var edited = false
    }
}
