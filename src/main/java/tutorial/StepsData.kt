/*
 * Maps one step from JSON: an image URL under img_url and its text.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class StepsData(
    @SerializedName("img_url")
    val imgUrl: String? = null,
    @SerializedName("text")
    val text: String? = null
)
