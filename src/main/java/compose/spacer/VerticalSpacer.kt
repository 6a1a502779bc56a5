/*
 * Composable spacers that occupy a fixed height or width and add nothing else to the layout.
 */
package compose.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun HeightSpacer(
    height: Dp,
    modifier: Modifier = Modifier,
) {
    // The size is chained after the caller's modifier, so modifiers passed in still apply before
    // it.
    Spacer(modifier = modifier.height(height))
}

@Composable
fun WidthSpacer(
    width: Dp,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier = modifier.width(width))
}
