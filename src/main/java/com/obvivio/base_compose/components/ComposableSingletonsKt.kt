/*
 * Holds ready-made composable lambdas. One is a button label text and one is an icon tinted with
 * the theme's secondary color, both read from resources. A private chain has a card whose content
 * is a column stacking ErrorContent, a Divider and LoadingContent.
 */
package com.obvivio.base_compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R

/**
 * The RowScope receiver lets this lambda fill any slot typed as row-scoped content.
 */
val textLambda: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.buttonText)) }

/**
 * The tint is read from MaterialTheme when the lambda composes, so it follows whatever theme
 * encloses the call site.
 */
val iconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.icon),
        contentDescription = stringResource(R.string.iconDescription),
        tint = MaterialTheme.colors.secondary
    )
}

private val cardLambda: @Composable () -> Unit = { cardContent() }

private val columnLambda: @Composable () -> Unit = { dividerContent() }
@Composable
private fun cardContent() {
    Card(
        content = columnLambda
    )
}

@Composable
private fun dividerContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both callbacks are empty lambdas, so clicks trigger nothing here, and fillMaxWidth
        // stretches the panel across the column.
        ErrorContent(
            onRetryClick = {},
            onDismissClick = {},
            modifier = Modifier.fillMaxWidth()
        )
        Divider()
        LoadingContent()
    }
}
