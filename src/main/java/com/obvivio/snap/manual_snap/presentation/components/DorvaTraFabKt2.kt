/*
 * Provides a reusable composable that draws the rounded plus icon.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable

/**
 * A null description marks the icon decorative for accessibility.
 */
val addIconLambda: @Composable () -> Unit = {
    Icon(Icons.Rounded.Add, contentDescription = null)
}
