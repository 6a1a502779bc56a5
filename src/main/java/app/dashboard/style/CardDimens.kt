/*
 * Fixed dp sizes shared by dashboard card icons, images, header and footer.
 */
package app.dashboard.style

import androidx.compose.ui.unit.dp

object CardDimens {
    val iconSize = 80.dp
    val imageWidth = 256.dp
    val cardHeight = 96.dp
    val headerHeight = 88.dp
    val footerHeight = 88.dp
    val defaultImageSize = 48.dp
}
