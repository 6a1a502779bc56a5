/*
 * Gson model of a named item whose quantity is kept as text.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class IngredientItem {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("quantity")
    val quantity: String? = null
}
