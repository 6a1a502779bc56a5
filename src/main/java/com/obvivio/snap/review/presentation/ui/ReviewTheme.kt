/*
 * Wraps composable content in the shared black base theme and adds nothing of its own.
 */
package com.obvivio.snap.review.presentation.ui

import androidx.compose.runtime.Composable
import com.obvivio.base_compose.ui.theme.BaseBlackTheme

@Composable
fun ReviewTheme(content: @Composable () -> Unit) {
    BaseBlackTheme(content = content)
}
