/*
 * Fills a row, such as a button's content slot, with an icon and a text label that both use the
 * same label string; the label is set in body size at medium weight.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R
import n50.AppTypography
import n50.Spacing

@Composable
fun RowScope.DorvaTraMediumButtonContent() {
    // The content description reuses the label's string, so a screen reader announces the same
    // words the label shows.
    Icon(
        painter = painterResource(R.drawable.manualIcon),
        contentDescription = stringResource(R.string.snapOtherLabel)
    )
    Text(
        text = stringResource(R.string.snapOtherLabel),
        modifier = Modifier.padding(
            start = Spacing.medium,
            end = Spacing.medium
        ),
        fontSize = AppTypography.body,
        fontWeight = FontWeight.Medium
    )
}
