package com.obvivio.rating.presentation

import androidx.compose.ui.unit.dp

object RatingSizes {
    val iconSize = 36.dp
    /**
     * Caps the DoneScreen column; 16dp narrower than maxWidth.
     */
    val cardWidth = 284.dp
    val maxWidth = 300.dp
    /** The least height of an option chip of the rating flow, the 40 of its other touch targets. */
    val chipHeight = 40.dp
    /** The least height of the rating sheet while its question loads, so the spinner doesn't sit in a sliver. */
    val loadingHeight = 200.dp
}
