package spacer

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * An empty square of [size]: a gap of that size in a row or a column.
 */
@Composable
fun Spacer(size: Dp, modifier: Modifier = Modifier) =
    androidx.compose.foundation.layout.Spacer(modifier.size(size))
