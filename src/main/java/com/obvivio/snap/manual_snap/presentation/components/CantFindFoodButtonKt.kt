/*
 * Holds two composable lambdas as single shared objects. One renders cantFindFoodButton with an
 * empty click handler and a modifier chain of full width, then white background, then default
 * padding. Because background comes before padding, the white also fills the padded area. The
 * other draws the localized label in a row scope with the label size and heading font.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.theme3.AppFonts
import com.obvivio.basic.R
import n50.AppTypography
import n50.Spacing

/**
 * As object fields, each lambda is built once and then handed out by reference instead of being
 * recreated.
 */
internal object `ComposableSingletons$CantFindFoodButtonKt` {
    // Button with no-op click on a full-width white, padded background
    val contentLambda: @Composable () -> Unit = {
        cantFindFoodButton(
            {},
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(Spacing.defaultPadding())
        )
    }

    // Underlined label shown inside the text button
    val buttonLabelLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cantFindFoodLabel),
            fontSize = AppTypography.labelFontSize(),
            fontFamily = AppFonts.headingFamily(),
            textDecoration = TextDecoration.Underline
        )
    }
}
