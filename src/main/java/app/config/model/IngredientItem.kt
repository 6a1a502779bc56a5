package app.config.model

import gson.SerializedName

/**
 * Quantity is kept as text, not parsed as a number.
 */
class IngredientItem {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("quantity")
    val quantity: String? = null
}
