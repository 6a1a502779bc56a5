package com.obvivio.base_compose.components

import androidx.compose.ui.Modifier

/**
 * The scope's shimmer colours on [modifier], as the gallery's loading placeholders call it
 * (`shimmerScope.applyColors(modifier)`): the scope's own default gradient.
 */
fun ShimmerScope.applyColors(modifier: Modifier): Modifier = with(this) { modifier.applyColors(null) }
