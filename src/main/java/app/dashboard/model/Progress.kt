/*
 * Gson pair of a color string and integer percentage, both nullable.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName

data class Progress(
    @SerializedName("color")
    var color: String?,
    @SerializedName("percentage")
    var percentage: Int?
)
