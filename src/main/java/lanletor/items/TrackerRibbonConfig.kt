package lanletor.items

import com.google.gson.annotations.SerializedName

/**
 * Holds a tracker ribbon's text, colours, icon sources, call-to-action URL and type, mapped by
 * Gson from snake_case JSON keys; all fields are nullable and mutable, so absent keys stay null.
 */
data class TrackerRibbonConfig(
    @SerializedName("header") var header : String?,
    @SerializedName("subtext") var subtext : String?,
    @SerializedName("cta_url") var ctaUrl : String?,
    @SerializedName("bg_colour") var backgroundColor : String?,
    @SerializedName("text_colour") var textColor: String?,
    @SerializedName("icon_url") var iconUrl: String?,
    @SerializedName("icon_json_file_name") var iconJsonFileName: String?,
    @SerializedName("type") var type: String?
)
