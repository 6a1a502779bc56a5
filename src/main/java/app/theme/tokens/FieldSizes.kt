package app.theme.tokens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Public field heights are 32, 36 and 40 dp. The two larger sizes are private.
 */
object FieldSizes {
    /** Java-style access, as some callers write it. */
    val instance get() = this

    val largeSize: Dp = 40.dp
    val mediumSize: Dp = 36.dp
    val smallSize: Dp = 32.dp
    /** The snap review card: a food choice chip, a quantity field and the photo's delete button. */
    val chipHeight: Dp = smallSize
    val fieldHeight: Dp = largeSize
    val deleteButtonHeight: Dp = smallSize
    private val extraLargeSize: Dp = 100.dp
    private val hugeSize: Dp = 152.dp
}
