package n50

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radii in dp and the shapes made from them.
 */
object ShapeTokens {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    fun cardCornerRadius(): Dp = 12.dp
    val cardRadius: Dp = 12.dp
    fun cardShape(): Shape = RoundedCornerShape(12.dp)
    fun chipRadius(): Dp = 8.dp
    fun corner(): Dp = 8.dp
    fun cornerRadius(): Dp = 8.dp
    fun innerCardRadius(): Dp = 12.dp
    val size20: Dp = 20.dp
    val small: Shape = RoundedCornerShape(8.dp)
    fun smallCornerRadius(): Dp = 8.dp
    val smallRadius: Dp = 8.dp
    fun smallShape(): Shape = RoundedCornerShape(8.dp)
}
