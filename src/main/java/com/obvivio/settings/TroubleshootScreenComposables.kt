package com.obvivio.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StyleIds
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

/**
 * Title, start and end slot content kept as single lambda instances, reused on every
 * recomposition.
 */
internal object TroubleshootScreenComposables {

    @Composable
    private fun renderTroubleshootTitle() {
        text(
            text = stringResource(SettingsStrings.troubleshootTitle),
        )
    }

    val troubleshootTitleLambda: @Composable () -> Unit = { renderTroubleshootTitle() }

    @Composable
    private fun RowScope.renderTroubleshootStart() {
        text(
            text = stringResource(StyleIds.troubleshootStartLabel),
            color = BrewTheme.fontWeight.color,
            style = BrewTheme.typography.textStyle,
        )
    }

    val troubleshootStartLambda: @Composable RowScope.() -> Unit = { renderTroubleshootStart() }

    @Composable
    private fun RowScope.renderTroubleshootEnd() {
        text(
            text = stringResource(StyleIds.troubleshootEndLabel),
            color = BrewTheme.fontWeight.color,
            style = BrewTheme.typography.textStyle,
        )
    }

    val troubleshootEndLambda: @Composable RowScope.() -> Unit = { renderTroubleshootEnd() }
}
