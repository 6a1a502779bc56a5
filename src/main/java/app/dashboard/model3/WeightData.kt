/*
 * Holds a weight entry's display name, theme and type, parsed from JSON by Gson.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class WeightData(
    @SerializedName("display_name")
    val displayName: String?,

    @SerializedName("theme")
    val theme: String?,

    @SerializedName("type")
    val type: String?
)
