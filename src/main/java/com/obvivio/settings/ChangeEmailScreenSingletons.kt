/*
 * Keeps two stored composable lambdas that render the email label and action label strings through
 * text.
 */
package com.obvivio.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.text
import com.obvivio.basic.R

internal object ChangeEmailScreenSingletons {

    @Composable
    private fun renderEmailLabel() {
        text(stringResource(R.string.emailLabel))
    }

    /**
     * Created once with the object, so every use receives the same lambda instance.
     */
    val labelLambda: @Composable () -> Unit = { renderEmailLabel() }

    @Composable
    private fun renderActionLabel() {
        text(stringResource(R.string.actionLabel))
    }

    val actionLambda: @Composable () -> Unit = { renderActionLabel() }
}
