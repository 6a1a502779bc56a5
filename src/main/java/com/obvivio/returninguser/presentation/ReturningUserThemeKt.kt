/*
 * Wraps content in BaseBlackTheme, passing false as its first argument.
 */
package com.obvivio.returninguser.presentation

import androidx.compose.runtime.Composable
import com.obvivio.base_compose.ui.theme.BaseBlackTheme

@Composable
fun ReturningUserTheme(content: @Composable () -> Unit) {
    BaseBlackTheme(false, content = content)
}
