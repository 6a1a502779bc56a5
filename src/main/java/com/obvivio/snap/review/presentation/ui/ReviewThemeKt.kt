/*
 * Runs the given review content inside BaseBlackTheme and passes it through unchanged.
 */
package com.obvivio.snap.review.presentation.ui

import androidx.compose.runtime.Composable
import app.theme4.BaseBlackTheme

@Composable
fun ReviewThemeContent(
    content: @Composable () -> Unit
) {
    BaseBlackTheme(
        content = content
    )
}
