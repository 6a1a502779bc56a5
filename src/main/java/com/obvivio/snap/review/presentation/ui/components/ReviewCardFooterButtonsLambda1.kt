/*
 * Supplies the content of a row: an icon tinted with the primary color, then the caption "Add More
 * from This Photo". Because it takes a RowScope receiver, it can only be placed inside a Row-based
 * container.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R
import theme.AppColors
import app.theme3.AppFonts
import n50.AppDimens2
import n50.AppTypography

internal object ReviewCardFooterButtonsLambda1 : (RowScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Because contentDescription is null, accessibility services treat the icon as decorative
        // and announce only the text after it. The size is fixed at AppDimens2.iconSize.
        Image(
            painter = painterResource(R.drawable.addMore),
            contentDescription = null,
            modifier = Modifier.size(AppDimens2.iconSize),
            colorFilter = ColorFilter.tint(AppColors.primary)
        )
        // The text is declared after the image, so in a left-to-right layout it sits to the right
        // of the icon. The label has no padding of its own.
        Text(
            text = "Add More from This Photo",
            color = AppColors.text,
            fontSize = AppTypography.caption,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.primaryFont
        )
    }
}
