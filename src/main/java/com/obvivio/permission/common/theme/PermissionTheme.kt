/*
 * Applies the base black theme to the content, then makes the status bar transparent only when
 * both system dark mode and the app's dark theme flag are on, and white otherwise.
 */
package com.obvivio.permission.common.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.obvivio.base_compose.ui.theme.BaseBlackTheme
import com.obvivio.common_theme.StatusModels

@Composable
fun BasePermissionTheme(content: @Composable () -> Unit) {

    BaseBlackTheme(content = content)
    // This runs on every recomposition, so the colour is set again each time.
    val systemUiController = rememberSystemUiController()
    // Only the colour is passed; the remaining arguments keep their defaults (mask 14)
    if (isSystemInDarkTheme() && StatusModels.isDarkThemeEnabled()) {
        systemUiController.setStatusBarColor(Color.Transparent)
    } else {
        systemUiController.setStatusBarColor(Color.White)
    }
}
