package com.obvivio.brew

import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The brew top bar (the more screen's toolbar): a material3 top app bar in the given container and
 * content colours, its title and navigation icon drawn in the content colour.
 */
@Composable
fun BrewTopBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    containerColor: Color = BrewTheme.colors.surface,
    contentColor: Color = BrewTheme.colors.onSurface,
) {
    androidx.compose.material3.TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            titleContentColor = contentColor,
            navigationIconContentColor = contentColor,
        ),
    )
}

/**
 * The titles' colour (the more screen's back arrow tint): the theme's primary text colour.
 */
val BrewColors.titles: Color
    get() = textPrimary
