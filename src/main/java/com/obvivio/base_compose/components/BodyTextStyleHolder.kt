package com.obvivio.base_compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import com.obvivio.brew.BrewTheme

/**
 * The text style a snap top bar provides around its title: the theme's body style.
 */
object BodyTextStyleHolder {
    val bodyTextStyle: TextStyle
        @Composable @ReadOnlyComposable get() = BrewTheme.typography.body
}
