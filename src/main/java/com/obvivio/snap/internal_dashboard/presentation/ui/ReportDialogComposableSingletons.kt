/*
 * Holds ready-made composable lambdas that report dialogs can pass in as slot content. Each public
 * lambda wraps one private composable. Because each lambda is stored in the object, every caller
 * reuses the same instance. The card lambda nests the private progress lambda, giving an elevated
 * card with a centered spinner. The RowScope lambdas suit row-content slots such as button bodies,
 * and the others suit plain slots.
 */
package com.obvivio.snap.internal_dashboard.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.theme3.ExtendedColors
import ui.sizes.GapSizes
import ui.sizes.PaddingSizes

// Composable contents shared by the report dialogs.
object ReportDialogComposableSingletons {
    @Composable
    private fun CardContent() {
        Card(
            modifier = Modifier
                .size(100.dp)
                .wrapContentSize(),
            shape = MaterialTheme.shapes.medium,
            elevation = PaddingSizes.size4,
            content = progressIndicatorLambda
        )
    }

    @Composable
    private fun ProgressIndicatorContent() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Alignment.Center here overrides the Box's TopStart default, which places the spinner
            // in the middle of the card.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(GapSizes.instance.size16),
                color = ExtendedColors.instance.extraColor08,
            )
        }
    }

    @Composable
    private fun TitleTextContent() {
        Text(text= stringResource(R.string.reportDialogTitle))
    }

    @Composable
    private fun ActionTextContent() {
        // This uses the same string as ButtonTextContent, so both RowScope lambdas render
        // identical text.
        Text(text= stringResource(R.string.reportDialogButton))
    }

    @Composable
    private fun SuccessTextContent() {
        Text(text= "Report Success")
    }

    @Composable
    private fun ButtonTextContent() {
        Text(text= stringResource(R.string.reportDialogButton))
    }

    val cardLambda: @Composable () -> Unit = {
        CardContent()
    }

    private val progressIndicatorLambda: @Composable () -> Unit = {
        ProgressIndicatorContent()
    }

    val successTextLambda: @Composable () -> Unit = {
        SuccessTextContent()
    }

    val actionTextLambda: @Composable RowScope.() -> Unit = {
        ActionTextContent()
    }

    val titleTextLambda: @Composable () -> Unit = {
        TitleTextContent()
    }

    /**
     * The receiver is unused inside and only makes the type match row-content slots.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        ButtonTextContent()
    }
}
