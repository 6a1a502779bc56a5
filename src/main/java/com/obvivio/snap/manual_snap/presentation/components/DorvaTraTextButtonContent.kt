/*
 * Renders a single text label in body size and the primary font, with no icon.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import n50.AppTypography
import app.theme3.AppFonts
import com.obvivio.basic.R

/**
 * The RowScope receiver limits callers to row content, such as a button's content lambda.
 */
@Composable
fun RowScope.DorvaTraTextButtonContent() {
    Text(
        text = stringResource(R.string.dorvaTraButton),
        fontSize = AppTypography.body,
        fontFamily = AppFonts.primary
    )
}
