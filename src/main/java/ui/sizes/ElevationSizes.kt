package ui.sizes

import androidx.compose.ui.unit.dp

/**
 * Elevation values in dp for Compose surfaces (cards and bottom sheets).
 */
internal object ElevationSizes {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    /** A resting card. */
    val card = 2.dp

    /** Same as card, under the name the bottom sheets read. */
    val cardElevation = card
}
