/*
 * Gson model pairing a support section's UI info with its content, which reuses ListTileComponent.
 */
package components2

import com.google.gson.annotations.SerializedName

data class SupportComponent(
    @SerializedName("ui_info") val uiInfo: SupportComponentUIInfo? = null,
    @SerializedName("data") val supportComponentData: ListTileComponent? = null,
)
