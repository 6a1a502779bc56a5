/*
 * Supplies a RowScope composable lambda that renders a single Text with the label string resource,
 * for use as button content.
 */
package com.obvivio.snap.home.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R

internal object HmeButtonLabelComposables {

    /**
     * Kept as a property so all callers share one lambda instance that delegates to the private
     * renderer.
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit = { this.renderButtonText() }

    @Composable
    private fun RowScope.renderButtonText() {
        Text(stringResource(id = R.string.label))
    }

}
