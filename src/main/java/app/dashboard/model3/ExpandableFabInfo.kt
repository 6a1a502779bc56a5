/*
 * Pairs a main icon URL with a nullable list of FabInfo entries.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class ExpandableFabInfo(
    @SerializedName("main_icon_url")
    val mainIconUrl: String?,
    @SerializedName("items")
    val items: List<FabInfo>?,
)
