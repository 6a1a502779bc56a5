/*
 * Lays out the loading placeholders in a two-column grid that fills the available width, with
 * GapSizes.size12 gaps.
 */
package lorviro.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.VerticalGrid
import ui.sizes.GapSizes

@Composable
fun LorviRoLoadingView() {
    val horizontalSpacing = GapSizes.size12
    val verticalSpacing = GapSizes.size12

    // The same size12 value is used for both spacings, and the zero padding adds no inset around
    // the grid.
    VerticalGrid(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 0.dp),
        columns = 2,
        horizontalSpacing = horizontalSpacing,
        verticalSpacing = verticalSpacing,
        content = LorviRoLoadingComposables.getLoadingViewLambda()
    )
}
