/*
 * Fixed sizes in dp for a card's button, icon, image and overall height.
 */
package ui.dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CardDimens {
    val buttonHeight: Dp = 52.dp
    val iconSize: Dp = 32.dp
    val imageHeight: Dp = 190.dp

    val cardHeight: Dp = 164.dp
}
