/*
 * Applies the shared BaseBlackTheme to the given content for offset screens.
 */
package com.obvivio.cgm.offset.presentation.theme

import androidx.compose.runtime.Composable
import com.obvivio.base_compose.ui.theme.BaseBlackTheme

@Composable
fun OffsetTheme(
    content: @Composable () -> Unit
) {
    BaseBlackTheme(content = content)
}
