/*
 * Wraps content in BaseTheme using a light palette.
 */
package com.obvivio.cgm.device_manager.presentation.theme

import androidx.compose.runtime.Composable
import com.obvivio.base_compose.ui.theme.BaseTheme
import com.obvivio.base_compose.ui.theme.getLightColors
import designsystem.StatusModels

/**
 * Built once; only onBackground and onSurface are replaced, so text on those surfaces uses the
 * primary text color.
 */
private val colors = getLightColors()
    .copy(onBackground = StatusModels.primaryTextColor, onSurface = StatusModels.primaryTextColor)

@Composable
fun DeviceManagerTheme(content: @Composable () -> Unit) {
    BaseTheme(colors = colors, content = content)
}
