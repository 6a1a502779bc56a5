/*
 * Fills a row with the snap icon followed by its label, set in body size at normal weight.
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
fun RowScope.DorvaTraNormalButtonContent() {
    // The icon and the label share one string resource, so renaming the label in resources changes
    // both the visible text and the spoken description.
    Icon(
        painter = painterResource(R.drawable.snapIcon),
        contentDescription = stringResource(R.string.snapLabel)
    )
    // Medium spacing on both sides keeps the text apart from the icon and from the row's edge.
    Text(
        text = stringResource(R.string.snapLabel),
        modifier = Modifier.padding(
            start = Spacing.medium,
            end = Spacing.medium
        ),
        fontSize = AppTypography.body,
        fontWeight = FontWeight.Normal
    )
}
