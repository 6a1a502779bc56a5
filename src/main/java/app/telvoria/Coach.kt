/*
 * Gson-mapped icon and text entry with an optional tag of any type; iconRes defaults to 0.
 */
package app.telvoria

import com.google.gson.annotations.SerializedName

data class Coach(
    @SerializedName("icon") val icon: String?,
    @SerializedName("text") val text: String,
    @SerializedName("tag") val tag: Any?,
    @SerializedName("icon_res") val iconRes: Int = 0
)
