/*
 * Gson model that binds the JSON "app_themes" array to appThemes, empty by default.
 */
package com.obvivio.common_theme.model

import com.google.gson.annotations.SerializedName

data class AppThemesConfigResponse(
    @SerializedName("app_themes")
    val appThemes: List<AppTheme> = emptyList()
)
