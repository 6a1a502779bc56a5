/*
 * Wraps composable content in BaseBlackTheme so returning-user screens share that theme.
 */
package com.obvivio.basic.returning_user_revamp.presentation

import androidx.compose.runtime.Composable
import app.theme4.BaseBlackTheme

@Composable
fun ReturningUserTheme(
    content: @Composable () -> Unit
) {
    BaseBlackTheme(content = content)
}
