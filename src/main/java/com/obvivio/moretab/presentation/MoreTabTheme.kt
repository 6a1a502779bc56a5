/*
 * Wraps more-tab content in the shared black base theme and adds nothing else.
 */
package com.obvivio.moretab.presentation

import androidx.compose.runtime.Composable
import com.obvivio.base_compose.ui.theme.BaseBlackTheme

@Composable
fun MoreTabTheme(
    content: @Composable () -> Unit
) {
    BaseBlackTheme(content = content)
}
