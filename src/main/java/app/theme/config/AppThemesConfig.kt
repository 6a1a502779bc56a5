package app.theme.config

/**
 * A wrapper around: app_themes
 * ```json
 *  "app_themes": [ /* theme payloads */ ]
 * ```
 */
data class AppThemesConfigResponse(
    @ed.c("app_themes")
    val appThemes: List<AppThemeConfigItem> = emptyList()
)
