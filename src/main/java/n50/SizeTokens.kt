package n50

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Heights and sizes of components in dp.
 */
object SizeTokens {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    val EmptyMinHeight: Dp = 48.dp
    val SheetMinHeight: Dp = 48.dp
    fun badgeSize(): Dp = 16.dp
    val bottomNoteHeight: Dp = 48.dp
    val buttonHeight: Dp = 48.dp
    fun buttonHeight(): Dp = 48.dp
    val buttonSmall: Dp = 32.dp
    fun cardHeight(): Dp = 48.dp
    fun cardSize(): Dp = 120.dp
    val inputMinHeight: Dp = 48.dp
    val mediumThumb: Dp = 56.dp
    fun minFieldHeight(): Dp = 48.dp
    val minHeight: Dp = 48.dp
    val minItemHeight: Dp = 48.dp
    val minRowHeight: Dp = 48.dp
    fun rowHeight(): Dp = 48.dp
    fun sheetMinHeight(): Dp = 48.dp
    val sizeXl: Dp = 32.dp
    val tabHeight: Dp = 48.dp
    val titleMinHeight: Dp = 48.dp
}
