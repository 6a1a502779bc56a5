package n50

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Elevations in dp.
 */
object ElevationTokens {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    fun appBar(): Dp = 4.dp
    val card: Dp = 16.dp
    fun card(): Dp = 16.dp
    fun cardElevation(): Dp = 4.dp
    fun elevation(): Dp = 4.dp
    val level: Dp = 4.dp
    fun level(): Dp = 4.dp
    val level0: Dp = 0.dp
    fun standard(): Dp = 16.dp
}
