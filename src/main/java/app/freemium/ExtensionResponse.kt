/*
 * Gson-mapped response whose JSON "message" field is read into title.
 */
package app.freemium

import com.google.gson.annotations.SerializedName

data class ExtensionResponse(
    @SerializedName("message")
    val title: String
)
