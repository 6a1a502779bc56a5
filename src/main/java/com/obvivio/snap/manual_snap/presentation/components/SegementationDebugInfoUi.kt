/*
 * Draws one outlined, unfilled rectangle for each entry in state.boxes, stacked in the parent's
 * coordinate space. Each box's offset and its width and height are read as pixel values: the
 * offset places the rectangle directly, and density turns the size into dp. Two translucent labels
 * in the top-left corner show the same numbers, so the drawn outline can be checked against them.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.obvivio.snap.manual_snap.domain.model.SegmentationDebugState
import geometry.intX
import geometry.intY
import n50.AppTypography

@Composable
fun SegmentationBoxes(state: SegmentationDebugState) {
    // Density is read once, outside the loop, and shared by every box to turn its pixel width and
    // height into dp.
    val density = LocalDensity.current
    state.boxes.forEach { box ->
        Column(
            modifier = Modifier
                .offset {
                    // IntOffset is in pixels, like the sizes before conversion. For example, width
                    // 200 at density 2 becomes 100.dp, which again spans 200 px, so position and
                    // size stay in the same pixel space.
                    IntOffset(
                        box.offset.intX(),
                        box.offset.intY()
                    )
                }
                .size(
                    width = with(density) {
                        box.width.toDp()
                    },
                    height = with(density) {
                        box.height.toDp()
                    }
                )
                .border(1.dp, Color.Black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The label shows the raw stored values, not the dp values, for example "Size (200 *
            // 100)".
            Text(
                text = "Size (${box.width} * ${box.height})",
                modifier = Modifier.background(
                    Color.White.copy(alpha = 0.3f)
                ),
                color = Color.Black,
                fontSize = AppTypography.CARD_SUB_TITLE,
            )
            // The label shows the same intX/intY values that position the rectangle.
            Text(
                text = "Offset (${box.offset.intX()} * ${box.offset.intY()})",
                modifier = Modifier.background(
                    Color.White.copy(alpha = 0.3f)
                ),
                color = Color.Black,
                fontSize = AppTypography.CARD_SUB_TITLE,
            )
        }
    }
}
