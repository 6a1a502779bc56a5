/*
 * Supplies the content slots for the V1 insights screen: a drawable icon and a button label.
 * Unlike the themed variant, they take color, size and font directly from ExtendedColors,
 * FontSizes and AppFonts.
 */
package com.obvivio.snap.insights.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.FontSizes

/**
 * Composable lambdas used by the V1 Snap Insights screen.
 */
internal object InsightV1ScreenLambdas {

    /**
     * fillMaxSize makes the caller's container decide the icon's size.
     */
    internal val iconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.insightIcon),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }

    /**
     * The RowScope receiver fits Row-based slots such as a button's content.
     */
    internal val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.buttonLabel),
            color = ExtendedColors.extraColor04,
            fontSize = FontSizes.labelSize,
            fontFamily = AppFonts.fontFamily
        )
    }
}
