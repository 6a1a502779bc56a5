/*
 * Supplies a reusable composable that shows the buttonText string resource as Text.
 */
package com.obvivio.snap.onboarding.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R

internal object MireVikButtonLambdas {
    /**
     * A val on the object, so all callers share one lambda instance.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.buttonText))
    }
}
