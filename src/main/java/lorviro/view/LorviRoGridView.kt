/*
 * Lays out a set of snaps as a two-column grid with equal horizontal and vertical spacing. Each
 * snap becomes one LorviRoItemView cell, and every cell receives the same onSnapClick callback.
 */
package lorviro.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.state.SnapData
import com.obvivio.base_compose.components.VerticalGrid
import ui.sizes.GapSizes
import kotlinx.collections.immutable.PersistentSet

@Composable
fun LorviRoGridView(
    snaps: PersistentSet<SnapData>,
    onSnapClick: (SnapData) -> Unit
) {
    VerticalGrid(
        modifier = Modifier.fillMaxWidth(),
        columns = 2,
        horizontalSpacing = GapSizes.size12,
        verticalSpacing = GapSizes.size12
    ) {
        // Cells appear in the set's iteration order, and a set never holds duplicate SnapData
        // values.
        snaps.forEach { snap ->
            LorviRoItemView(
                snap = snap,
                onSnapClick = onSnapClick
            )
        }
    }
}
