/*
 * Supplies composable lambdas for the review card image. These are a label row of icon and text, a
 * sample card that shows ReviewCardImage with no image inside a red Box, and a full-size box
 * painted with BrewBoxLayout's placeholder brush. Outside code reaches that box only through
 * asyncImagePlaceholder, which hands back the private lambda as BoxScope content.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import com.obvivio.base_compose.components.BrewBoxLayout
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import app.theme3.AppFonts

object ReviewCardImageComposables {
    /**
     * Label row: icon, a 4-size gap, then 14-size text in the app font. The text id is
     * R.string.reviewLabelText, and stringResource needs a string resource at that id.
     */
    val rowLabelLambda: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.reviewLabelIcon),
            contentDescription = stringResource(id = R.string.reviewLabelIconDescription)
        )

        Spacer(
            modifier = Modifier
                .width(GapSizes.instance.size4)
        )

        Text(
            text = stringResource(id = R.string.reviewLabelText),
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.defaultFontFamily()
        )
    }

    /**
     * Shows a sample card inside a red Box; the red background marks the Box bounds, and the
     * content aligns to the top-start corner.
     */
    private val imageCardLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(Color.Red),
            contentAlignment = Alignment.TopStart
        ) {
            // imageUrl is null and delete is a no-op. The modifier pads by size16 on every side
            // and fills the width. It then keeps the area inside the padding at width:height 1.9,
            // so a width of 380 gives a height of 200.
            ReviewCardImage(
                imageUrl = null,
                onDeleteImageClick = {},
                modifier = Modifier
                    .padding(GapSizes.instance.size16)
                    .fillMaxWidth()
                    .aspectRatio(1.9f)
            )
        }
    }

    /**
     * Fills all the space its BoxScope parent allows and paints that space with the placeholder
     * brush.
     */
    private val boxImageLambda: @Composable BoxScope.() -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(BrewBoxLayout.placeholderBrush())
        )
    }

    /**
     * The getter returns the private boxImageLambda each time, so callers get the placeholder
     * without having direct access to that field.
     */
    val asyncImagePlaceholder: @Composable (BoxScope.() -> Unit)
        get() = boxImageLambda
}
