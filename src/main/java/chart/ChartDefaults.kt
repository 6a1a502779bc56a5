/*
 * Holds one shared chart measure: a fixed card width of 240 dp.
 */
package chart

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ChartDefaults {
    val cardWidth: Dp = 240.dp
}
