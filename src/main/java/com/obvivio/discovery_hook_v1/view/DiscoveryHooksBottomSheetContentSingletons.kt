/*
 * Keeps two composable lambdas as values on a single object, so each is created once and shared
 * across calls. One draws a white label with the shared padding, size and font, and the other
 * draws the bottom sheet content with fixed arguments.
 */
package com.obvivio.discovery_hook_v1.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme3.AppFonts
import n50.AppTypography
import n50.Spacing
import com.obvivio.basic.R

internal object DiscoveryHooksBottomSheetContentSingletons {
    /**
     * The RowScope receiver means this lambda can only be invoked inside a Row scope.
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.buttonLabel),
                modifier = Modifier.padding(vertical = Spacing.buttonVerticalPadding()),
                color = Color.White,
                fontSize = AppTypography.buttonFontSize(),
                fontFamily = AppFonts.defaultFontFamily(),
            )
        }

    val ruleLambda: @Composable () -> Unit =
        @Composable {
            // Positional null and text follow the named date, and the empty onRuleSubmit ignores
            // every submission.
            DiscoveryHooksBottomSheetContent(
                date = "02-12-1995",
                null,
                "Ma life Ma rule",
                onRuleSubmit = { },
            )
        }
}
