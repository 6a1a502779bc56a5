/*
 * Gson model for an answer entry: an image URL plus text.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class AnswerConfigData(
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("text") val text: String? = null
)
