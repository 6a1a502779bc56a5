/*
 * Provides two reusable composable lambdas: one draws a vector icon with its content description,
 * and the other shows a text label.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R

object MellaLorSettingsComposables {
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.icon),
            contentDescription = stringResource(R.string.iconDescription)
        )
    }

    /**
     * The RowScope receiver lets this be passed straight into Row-based slots such as a button's
     * content.
     */
    val buttonLambda: (@Composable RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.buttonLabel)
        )
    }
}
