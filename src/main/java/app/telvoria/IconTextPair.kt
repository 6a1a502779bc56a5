/*
 * Gson-mapped pair of an optional icon and text, with an integer tint colour.
 */
package app.telvoria

import com.google.gson.annotations.SerializedName

data class IconTextPair(
    @SerializedName("icon") val icon: String?,
    @SerializedName("text") val text: String,
    @SerializedName("tint_color") val tintColor: Int,
)
