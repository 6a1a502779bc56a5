/*
 * Gson envelope for the categories call. data is null when the key is absent.
 */
package recipe

import com.google.gson.annotations.SerializedName

class RecipeCategoriesResponse {
    @SerializedName("data")
    val data: List<RecipeSection>? = null
}
