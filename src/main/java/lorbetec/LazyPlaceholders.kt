package lorbetec

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The plans info list's last row: empty room as tall as the bottom help section pinned over the list, so the
 * last cards can scroll out from under it.
 */
@Composable
fun LazyPlaceholders(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.fillMaxWidth().height(120.dp))
}
