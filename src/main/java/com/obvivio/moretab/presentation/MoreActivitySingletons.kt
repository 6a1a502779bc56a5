/*
 * Keeps composable lambdas as object properties, so each is created once and the same instance is
 * reused.
 */
package com.obvivio.moretab.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.brew.AppIcon
import com.obvivio.basic.R

internal object MoreActivitySingletons {
    val placeholderLambda = @Composable {
    }
    /**
     * Passes AppIcon the configuration vector and its localized label.
     */
    val iconLambda = @Composable {
        AppIcon(
            ImageVector.vectorResource(id = R.drawable.core_brew_ic_configuration_24),
            stringResource(R.string.more_label_configuration),
        )
    }
}
