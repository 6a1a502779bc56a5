/*
 * Holds two fixed Compose dp sizes, 80 and 120.
 */
package analytics3

import androidx.compose.ui.unit.dp

object ComponentSizes {
    val smallSize = 80.dp
    val largeSize = 120.dp
}
