package nornero

import androidx.compose.ui.unit.dp

/**
 * Fixed spacing steps in dp; each is 40 or 48 dp above the one before.
 */
object ExpertDimens {
    val spacingSmall = 40.dp
    val spacingMedium = 80.dp
    val spacingLarge = 120.dp
    val spacingXLarge = 168.dp
    /** The size of each coach picture in a stack of overlapping pictures. */
    val profileImageSize = 56.dp
}
