/*
 * Returns the first non-blank iconUrl among the tags, or null for a null list or when none is
 * found.
 */
package app.dietplan.model

import com.obvivio.basic.norrelia.data.model.FoodTag

object TagTextResolver {
    @JvmStatic
    fun firstNonBlankTagName(foodTags: List<FoodTag>?): String? {
        return foodTags
            ?.firstOrNull { !it.iconUrl.isNullOrBlank() }
            ?.iconUrl
    }
}
