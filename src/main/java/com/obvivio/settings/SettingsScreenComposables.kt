/*
 * Keeps one stored composable lambda that renders the settings label string through text, shared
 * by every caller.
 */
package com.obvivio.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.text
import com.obvivio.basic.R

internal object SettingsScreenComposables {

    @Composable
    private fun renderSettingsLabel() {
        text(stringResource(R.string.settingsLabel))
    }

    val settingsLabelLambda: @Composable () -> Unit = { renderSettingsLabel() }
}
