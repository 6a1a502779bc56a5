/*
 * Draws a full-width horizontal line, 1 dp tall, in a fixed palette colour.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors

@Composable
fun SeparatorView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any padding it adds surrounds the line instead of
    // being filled by the colour.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppColors.palette21)
    )
}
