package n50

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Icon and image sizes in dp.
 */
object AppDimens2 {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    val avatarSize: Dp = 48.dp
    fun dotSize(): Dp = 8.dp
    val headerIconSize: Dp = 32.dp
    val iconLarge: Dp = 32.dp
    val iconSize: Dp = 24.dp
    fun iconSize(): Dp = 24.dp
    val iconSmall: Dp = 16.dp
    val imageSize: Dp = 48.dp
    fun imageSize(): Dp = 48.dp
    val indicatorSize: Dp = 8.dp
    val mediumIconSize: Dp = 24.dp
    val rotatedBoxSize: Dp = 48.dp
    fun starSize(): Dp = 16.dp
    val tipIconSize: Dp = 16.dp
}
