/*
 * Gson model for one benefit entry: an icon link and its text.
 */
package app.consultation.config

import com.google.gson.annotations.SerializedName

data class Benefits(
    @SerializedName("icon_link")
    val iconLink: String,
    @SerializedName("text")
    val text: String
)
