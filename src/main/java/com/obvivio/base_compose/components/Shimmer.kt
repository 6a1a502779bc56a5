package com.obvivio.base_compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A skeleton box drawing the shimmer behind [content] (see [BrewBoxLayout.shimmer]). */
@Composable
fun shimmer(modifier: Modifier = Modifier, content: @Composable (ShimmerScope) -> Unit) {
    BrewBoxLayout.shimmer(modifier = modifier, content = content)
}
