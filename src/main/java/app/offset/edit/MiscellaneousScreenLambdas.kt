/*
 * Holds composable lambdas as single values on an object so callers can pass them as slot content.
 * One fills a padded area with a centered spinner, one shows a string-resource label inside a row,
 * and two private ones show button layouts. Each lambda only calls a private composable below,
 * which does the layout.
 */
package app.offset.edit

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources2.R

object MiscellaneousScreenLambdas {
    /**
     * Forwards the PaddingValues it is given unchanged, so the spinner is laid out inside those
     * insets.
     */
    val paddingContentLambda: @Composable (androidx.compose.foundation.layout.PaddingValues) -> Unit = {
        app.offset.edit.MiscellaneousScreenLambdas.BoxedProgressIndicator(it)
    }

    val buttonTextLambda: @Composable RowScope.() -> Unit = { ButtonLabelText() }

    /**
     * This shows ButtonSection, the layout with two click handlers, not a progress indicator.
     */
    private val progressIndicatorLambda: @Composable () -> Unit = { app.offset.edit.MiscellaneousScreenLambdas.ButtonSection() }

    private val buttonSectionLambda: @Composable () -> Unit = { app.offset.edit.MiscellaneousScreenLambdas.SingleButton() }

    @Composable
    private fun BoxedProgressIndicator(padding: androidx.compose.foundation.layout.PaddingValues) {
        Box(
            modifier = Modifier.padding(paddingValues = padding).fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }

    @Composable
    private fun ButtonSection() {
        ActionButtons(
            onPrimaryClick = { app.offset.edit.MiscellaneousScreenLambdas.onPrimaryClick() },
            onSecondaryClick = { app.offset.edit.MiscellaneousScreenLambdas.onSecondaryClick() },
            modifier = Modifier.fillMaxSize(),
        )
    }

    private fun onPrimaryClick() {}

    private fun onSecondaryClick() {}

    @Composable
    private fun RowScope.ButtonLabelText() {
        // The label is read from string resources, so it follows the app's resource locale.
        Text(text = stringResource(id = R.string.button_label))
    }

    @Composable
    private fun SingleButton() {
        SingleActionButton(
            onClick = { app.offset.edit.MiscellaneousScreenLambdas.onSingleButtonClick() },
            modifier = Modifier.fillMaxSize(),
        )
    }

    private fun onSingleButtonClick() {}
}
