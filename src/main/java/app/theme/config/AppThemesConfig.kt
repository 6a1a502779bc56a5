package app.theme.config

import com.google.gson.annotations.SerializedName

/**
 * A wrapper around: app_themes
 * ```json
 *  "app_themes": [ /* theme payloads */ ]
 * ```
 */
data class AppThemesConfigResponse(
    @SerializedName("app_themes")
    val appThemes: List<AppThemeConfigItem> = emptyList()
)
