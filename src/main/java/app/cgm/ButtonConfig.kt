/*
 * Holds a button's text and url, both nullable, mapped from JSON by Gson.
 */
package app.cgm

import com.google.gson.annotations.SerializedName

data class ButtonConfig(
    @SerializedName("text") val text: String?,
    @SerializedName("url") val url: String?)
