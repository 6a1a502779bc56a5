/*
 * Applies BaseBlackTheme, passing false as its first argument, to all returning-user content.
 */
package com.obvivio.returninguser.presentation

import androidx.compose.runtime.Composable
import app.theme4.BaseBlackTheme

/**
 * Theme wrapper for ReturningUser screen.
 */
@Composable
fun ReturningUserTheme(
    content: @Composable () -> Unit
) {
    BaseBlackTheme(
        false,
        content = content
    )
}
