/*
 * Holds two composable lambdas for a button's row content, both styled with the theme's bodyMedium
 * typography and primary content color. The first shows a localized label, a small horizontal
 * spacer and a rounded chevron. The second shows only a label. Both are RowScope extensions, so
 * they can only be invoked inside a Row-based slot, such as a button's content.
 */
package com.obvivio.new_gen.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import spacer.HorizontalSpacer
import n50.Spacing
import com.obvivio.brew.BrewTheme as AppTheme

private object DraraRoSnackBarContent {
    /**
     * The chevron gets the same string as its contentDescription, so the icon carries the label
     * text too.
     */
    val buttonContentWithChevron: @Composable RowScope.() -> Unit = {
        val scanPlateMealDescription = stringResource(R.string.scanPlateMealDescription)
        com.obvivio.brew.Text(
            text = scanPlateMealDescription,
            style = AppTheme.typography.bodyMedium,
            color = AppTheme.contentColors.primary
        )
        HorizontalSpacer(Spacing.small)
        com.obvivio.brew.Icon(
            imageVector = androidx.compose.material.icons.Icons.Rounded.ChevronRight,
            contentDescription = scanPlateMealDescription
        )
    }

    /**
     * Text-only variant with no trailing icon; it reads the label from R.string.lblGotIt rather
     * than R.string.scanPlateMealDescription.
     */
    val buttonTextContent: @Composable RowScope.() -> Unit = {
        val lblGotIt = stringResource(R.string.lblGotIt)
        com.obvivio.brew.Text(
            text = lblGotIt,
            style = AppTheme.typography.bodyMedium,
            color = AppTheme.contentColors.primary
        )
    }
}
