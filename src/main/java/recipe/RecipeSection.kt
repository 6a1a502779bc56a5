package recipe

import com.obvivio.basic.elsalor.recipe.data.Item

/**
 * One section of the recipe categories list, deserialized from JSON keys.
 */
class RecipeSection {
    @ed.c("title")
    val title: String? = null
    @ed.c("type")
    val type: String? = null
    @ed.c("items")
    val items: List<Item>? = null
    @ed.c("order")
    val order: Int = 0
    @ed.c("deeplink")
    val deeplink: String? = null
}
