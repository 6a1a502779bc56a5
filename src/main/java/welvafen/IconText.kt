/*
 * Gson model pairing an icon URL string with a text label.
 */
package welvafen

import com.google.gson.annotations.SerializedName

data class IconText(
    @SerializedName("icon_url") val icon: String,
    @SerializedName("text") val text: String
)
