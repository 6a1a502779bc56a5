/*
 * Renders a fixed white "Set Up Fast" label at the primary font size. Because of the RowScope
 * receiver, invoke can only be called inside a Row's content.
 */
package com.obvivio.lordevel.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import n50.AppTypography

object IFTimeScreenLambda2 {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "Set Up Fast",
            color = Color.White,
            fontSize = AppTypography.primaryFontSize()
        )
    }
}
