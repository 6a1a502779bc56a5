/*
 * Applies the shared black base theme around the given content for these screens.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view

import androidx.compose.runtime.Composable
import app.theme4.BaseBlackTheme

@Composable
fun MellaLorThemeContent(
    content: @Composable () -> Unit
) {
    BaseBlackTheme(content = content)
}
