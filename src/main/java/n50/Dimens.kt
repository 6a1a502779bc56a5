package n50

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the snap camera screen in dp.
 */
object Dimens {
    /** The round capture button of the camera. */
    val cameraButtonSize: Dp = 72.dp
}
