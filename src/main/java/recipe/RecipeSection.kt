/*
 * Gson model for one section of the categories response: its title, type, display order, deeplink
 * and list of Item. Any of the reference fields may be null.
 */
package recipe

import com.obvivio.basic.elsalor.recipe.data.Item
import com.google.gson.annotations.SerializedName

class RecipeSection {
    @SerializedName("title")
    val title: String? = null
    @SerializedName("type")
    val type: String? = null
    @SerializedName("items")
    val items: List<Item>? = null
    @SerializedName("order")
    val order: Int = 0
    @SerializedName("deeplink")
    val deeplink: String? = null
}
