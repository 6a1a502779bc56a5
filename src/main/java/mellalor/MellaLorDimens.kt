package mellalor

import androidx.compose.ui.unit.dp

/** Sizes of the water tag settings screen. */
object MellaLorDimens {
    /** The height of the card that shows the tag's count and its button. */
    val infoCardHeight = 96.dp
}
