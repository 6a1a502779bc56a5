/*
 * Gson model for one nutrient row, compared by name, quantity and budget.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

// a simple model to strictly represent only name of nutrient with its quantity and budget
class NutrientInfo {
    @SerializedName("nutrient_name")
    var name: String? = null
        private set

    @SerializedName("nutrient_qty")
    var quantity: Double = 0.0
        private set

    @SerializedName("nutrient_budget")
    var budget: Double = 0.0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        val that = other as NutrientInfo

        // A null name matches only another null name.
        if (if (name != null) name != that.name else that.name != null) return false

        return quantity == that.quantity && budget == that.budget
    }

    override fun hashCode(): Int {
        var result: Int = name?.hashCode() ?: 0
        // Each double's 64-bit pattern is folded into an int by xoring its two halves, as
        // Double.hashCode does. Quantity 1.0 has bits 0x3FF0000000000000, so its term is
        // 0x3FF00000, which is 1072693248.
        var temp = java.lang.Double.doubleToLongBits(quantity)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        temp = java.lang.Double.doubleToLongBits(budget)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        return result
    }

}
