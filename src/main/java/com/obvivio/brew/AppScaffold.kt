package com.obvivio.brew

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The root of a brew screen: a full-size surface in the theme background whose content takes the
 * primary text colour.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    containerColor: Color = BrewTheme.colors.background,
    content: @Composable () -> Unit,
) {
    AppSurface(
        modifier = modifier.fillMaxSize(),
        color = containerColor,
        contentColor = BrewTheme.colors.textPrimary,
        content = content,
    )
}

/**
 * A brew screen with a top bar: material3 Scaffold in the theme background; content gets the
 * padding that keeps it clear of the bars.
 */
@Composable
fun AppScaffold(
    topBar: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    containerColor: Color = BrewTheme.colors.background,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        containerColor = containerColor,
        contentColor = BrewTheme.colors.textPrimary,
        content = content,
    )
}
