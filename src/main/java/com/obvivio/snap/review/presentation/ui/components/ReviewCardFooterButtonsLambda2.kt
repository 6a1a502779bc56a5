/*
 * Supplies row content made of a rounded check icon and the label "This is Correct". Both are
 * drawn in the accent color, so they read as one confirmation control.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import theme.AppColors
import app.theme3.AppFonts
import n50.AppTypography
import n50.Spacing

internal object ReviewCardFooterButtonsLambda2 : (RowScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // With no size modifier, the icon keeps the vector's own size. A null contentDescription
        // marks it as decorative.
        Image(
            imageVector = Icons.Rounded.Done,
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppColors.accent)
        )
        // Padding on the start side puts Spacing.small between icon and label. In right-to-left
        // layouts this padding moves to the right side.
        Text(
            modifier = Modifier.padding(start = Spacing.small),
            text = "This is Correct",
            color = AppColors.accent,
            fontSize = AppTypography.caption,
            fontFamily = AppFonts.primaryFont
        )
    }
}
