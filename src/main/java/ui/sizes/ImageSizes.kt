package ui.sizes

import androidx.compose.ui.unit.dp

/**
 * The size180 entry is private and not visible outside this object.
 */
internal object ImageSizes {
    /** Java-style access, as some callers write it. */
    val instance get() = this
    val size48 = 48.dp
    val size56 = 56.dp
    val size90 = 90.dp
    val size240 = 240.dp
    val size64 = 64.dp
    val size72 = 72.dp
    val size40 = 40.dp
    /** Under a settings card, and a full-width button's height (the water tag settings). */
    val cardSpacing = 16.dp
    val buttonHeight = 48.dp
    val size36 = 36.dp
    val size24 = 24.dp
    /** A list row's minimum height (the snap review's meal picker). */
    val itemHeight = 56.dp
    private val size180 = 180.dp
}
