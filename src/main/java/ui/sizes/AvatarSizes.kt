/*
 * Fixed avatar sizes in dp for Compose, each named by its value.
 */
package ui.sizes

import androidx.compose.ui.unit.dp

internal object AvatarSizes {
    val size140 = 140.dp
    val size56 = 56.dp
    val size80 = 80.dp
    val size64 = 64.dp
    val size40 = 40.dp
}
