package lanletor.items

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is a nullable var, so readers must handle any missing value.
 */
data class TrackerRibbonConfig(
    @c("header") var header : String?,
    @c("subtext") var subtext : String?,
    @c("cta_url") var ctaUrl : String?,
    @c("bg_colour") var backgroundColor : String?,
    @c("text_colour") var textColor: String?,
    @c("icon_url") var iconUrl: String?,
    @c("icon_json_file_name") var iconJsonFileName: String?,
    @c("type") var type: String?
)
