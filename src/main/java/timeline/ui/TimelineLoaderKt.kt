/*
 * Draws a BrewBoxLayout that fills all available space over a transparent background. Its content
 * lambda is empty, so nothing appears inside it.
 */
package timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.obvivio.base_compose.components.BrewBoxLayout

@Composable
internal fun TimelineLoader(modifier: Modifier = Modifier) {
    BrewBoxLayout(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent)
    ) { }
}
