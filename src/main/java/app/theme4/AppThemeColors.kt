package app.theme4

import androidx.compose.material.Colors

/**
 * The app's Material 2 palettes of AppTheme.kt as the freemium themes (FreemiumStatsTheme,
 * FreemiumExtensionTheme) read them: `AppTheme.lightColors` and `AppTheme.darkColors`.
 */
object AppTheme {

    val lightColors: Colors
        get() = appLightColors

    val darkColors: Colors
        get() = appDarkColors
}

private val appLightColors: Colors
    get() = lightColors

private val appDarkColors: Colors
    get() = darkColors
