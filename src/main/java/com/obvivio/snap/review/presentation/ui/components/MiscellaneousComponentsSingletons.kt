/*
 * Holds three composable lambdas created once with the object: a button label, a full-size
 * ReviewLoader, and a full-size ReviewError.
 */
package com.obvivio.snap.review.presentation.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R

internal object MiscellaneousComponentsSingletons {
    /**
     * The RowScope receiver matches the content slot of Material buttons, so this lambda can be
     * passed as button content directly.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.buttonText))
    }

    val previewLambda: @Composable () -> Unit = {
        ReviewLoader(
            modifier = Modifier.fillMaxSize()
        )
    }

    /**
     * The retry handler is empty, so retry taps trigger nothing from here.
     */
    val buttonPreviewLambda: @Composable () -> Unit = {
        ReviewError(
            onRetryClick = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}
