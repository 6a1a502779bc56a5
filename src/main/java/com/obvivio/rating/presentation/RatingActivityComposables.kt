/*
 * Holds two composable lambdas as object fields, so each is created once. The first takes
 * PaddingValues and fills that space with an empty Box, and the second draws a resource label in a
 * row.
 */
package com.obvivio.rating.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import app.theme3.AppFonts
import ui.sizes.FontSizes

internal object RatingActivityComposables {

    /**
     * Reserves the padded area but draws nothing inside it.
     */
    val paddingLambda: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues))
    }

    /**
     * Declared as a RowScope extension, so it can fill a row-scoped content slot.
     */
    val rowLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.buttonLabel),
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.buttonFont()
        )
    }
}
