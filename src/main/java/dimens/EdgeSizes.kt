package dimens

import androidx.compose.ui.unit.dp

/**
 * Sizes of screen edges. [fadingEdge]: the height over which a scrolling column fades out at its
 * bottom (the returning-user consultation screen; the welcome profile fades over the same 48 dp).
 */
object EdgeSizes {
    val fadingEdge = 48.dp
}
