/*
 * Keeps three stored composable lambdas for troubleshoot text: a title, plus start and end labels
 * styled with BrewTheme's color and text style. The two labels are RowScope extensions, so they
 * fit slots that expect that receiver.
 */
package com.obvivio.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.basic.R

internal object TroubleshootScreenComposables {

    @Composable
    private fun renderTroubleshootTitle() {
        // The title keeps text's default color and style, unlike the two row labels.
        text(
            text = stringResource(R.string.troubleshootTitle),
        )
    }

    val troubleshootTitleLambda: @Composable () -> Unit = { renderTroubleshootTitle() }

    @Composable
    private fun RowScope.renderTroubleshootStart() {
        text(
            text = stringResource(R.string.troubleshootStartLabel),
            color = BrewTheme.fontWeight.color,
            style = BrewTheme.typography.textStyle,
        )
    }

    /**
     * The lambda's RowScope receiver is what lets it call the private extension.
     */
    val troubleshootStartLambda: @Composable RowScope.() -> Unit = { renderTroubleshootStart() }

    @Composable
    private fun RowScope.renderTroubleshootEnd() {
        text(
            text = stringResource(R.string.troubleshootEndLabel),
            color = BrewTheme.fontWeight.color,
            style = BrewTheme.typography.textStyle,
        )
    }

    val troubleshootEndLambda: @Composable RowScope.() -> Unit = { renderTroubleshootEnd() }
}
