/*
 * Request body serialized as JSON with a single image_id field.
 */
package app.dalleria

import com.google.gson.annotations.SerializedName

data class GenerateRecipeRequest(
    @SerializedName("image_id")
    val imageId: Int,
)
