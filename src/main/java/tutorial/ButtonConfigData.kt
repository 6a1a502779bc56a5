/*
 * Shared Gson model for a button: label text and a URL.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class ButtonConfigData(
    @SerializedName("text") val text: String? = null,
    @SerializedName("url") val url: String? = null
)
