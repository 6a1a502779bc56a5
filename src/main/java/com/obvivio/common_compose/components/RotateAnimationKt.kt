/*
 * Defines three composable lambdas with a BoxScope receiver, each drawing one black rounded
 * Material icon centred in the Box that invokes it. They hold no state and can only run inside a
 * Box content block.
 */
package com.obvivio.common_compose.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.material.icons.rounded.SyncAlt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * BoxScope receiver lets Modifier.align centre the icon; a null contentDescription keeps it
 * unannounced by accessibility services.
 */
val rotateXIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        modifier = Modifier.align(Alignment.Center),
        imageVector = Icons.Rounded.SyncAlt,
        contentDescription = null,
        tint = Color.Black
    )
}
/**
 * Same centring, tint and null description as rotateXIcon; only the vector differs.
 */
val rotateYIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        modifier = Modifier.align(Alignment.Center),
        imageVector = Icons.Rounded.Close,
        contentDescription = null,
        tint = Color.Black,
    )
}
val rotateZIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        modifier = Modifier.align(Alignment.Center),
        imageVector = Icons.Rounded.Sync,
        contentDescription = null,
        tint = Color.Black,
    )
}
