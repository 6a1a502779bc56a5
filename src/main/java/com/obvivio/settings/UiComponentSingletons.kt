/*
 * Holds composable lambdas as single object fields so callers reuse the same instances instead of
 * creating new lambdas on each call.
 */
package com.obvivio.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.brew.AppIcon
import com.obvivio.brew.text
import com.obvivio.basic.R

/**
 * Composable lambdas shared by the settings UI components.
 */
internal object UiComponentSingletons {

    /**
     * Does nothing; usable where a RowScope slot needs content but should show none.
     */
    val emptyRowContentLambda: @Composable RowScope.() -> Unit = {}

    val iconWithContentDescriptionLambda: @Composable () -> Unit = {
        AppIcon(
            painterResource(R.drawable.labelledIcon),
            stringResource(R.string.iconContentDescription)
        )
    }

    /**
     * Passes null as the content description, unlike the labelled icon above.
     */
    val iconWithoutDescriptionLambda: @Composable () -> Unit = {
        AppIcon(
            painterResource(R.drawable.decorativeIcon),
            null
        )
    }

    val textWithDefaultsLambda: @Composable () -> Unit = {
        text(
            text = stringResource(R.string.defaultText)
        )
    }
}
