package sizes

import androidx.compose.ui.unit.dp

/**
 * Sizes of progress indicators drawn inside buttons.
 */
object IndicatorSizes {
    val instance get() = this

    /** Diameter of each dot of the dot-pulse loader. */
    val dotSize = 8.dp
}
