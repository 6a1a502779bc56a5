/*
 * Gives two parameterless composable slots that draw rounded add and remove circle icons with no
 * content description.
 */
package com.obvivio.common_compose.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.material.icons.rounded.RemoveCircle
import androidx.compose.runtime.Composable

/**
 * With no tint or modifier, Icon falls back to its default tint taken from the caller's content
 * colour.
 */
val addCircleIcon: @Composable () -> Unit =
    { Icon(imageVector = Icons.Rounded.AddCircle, contentDescription = null) }
val removeCircleIcon: @Composable () -> Unit =
    { Icon(imageVector = Icons.Rounded.RemoveCircle, contentDescription = null) }
