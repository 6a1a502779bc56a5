/*
 * Gson model pairing an image link with its text, both required.
 */
package app.buddy

import com.google.gson.annotations.SerializedName

data class Icon (
    @SerializedName("link")
    val imageUrl: String,
    @SerializedName("text")
    val message: String
)
