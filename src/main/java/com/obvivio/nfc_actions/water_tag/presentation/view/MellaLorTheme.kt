/*
 * Wraps content in the shared black base theme, adding no styling of its own.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view

import androidx.compose.runtime.Composable
import com.obvivio.base_compose.ui.theme.BaseBlackTheme

@Composable
internal fun MellaLorTheme(
    content: @Composable () -> Unit
) {
    BaseBlackTheme(content = content)
}
