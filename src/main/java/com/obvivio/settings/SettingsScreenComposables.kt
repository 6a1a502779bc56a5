package com.obvivio.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.text

/**
 * The label lambda is created once and reused across recompositions.
 */
internal object SettingsScreenComposables {

    @Composable
    private fun renderSettingsLabel() {
        text(stringResource(SettingsStrings.settingsLabel))
    }

    val settingsLabelLambda: @Composable () -> Unit = { renderSettingsLabel() }
}
