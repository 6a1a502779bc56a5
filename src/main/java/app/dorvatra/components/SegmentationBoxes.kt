/*
 * Draws one black-bordered outline for each box in state.boxes. Each outline is placed at the
 * box's top-left point and sized to the box's width and height. Two semi-transparent labels inside
 * it report the size and the offset. Width and height are pixel values converted to dp through
 * LocalDensity, while the offset lambda places the box in pixels, so outline and position share
 * one coordinate space.
 */
package app.dorvatra.components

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
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.food.icons.FoodIcons
import app.snap.state.IntSegmentation
import app.snap.state.DorvaTraState
import ui.sizes.FontSizes

@Composable
fun SegmentationBoxes(state: DorvaTraState) {
    // Read once per composition and reused for every box's size conversion.
    val density = LocalDensity.current

    // An empty list draws nothing; each box emits its own Column into the caller's layout.
    state.boxes.forEach { box ->
        Column(
            modifier = Modifier
                .offset { segmentOffset(box, this) }
                .size(with(density) { box.width.toDp() }, with(density) { box.height.toDp() })
                .border(1.dp, Color.Black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Height is printed before width, so a box 200 wide and 100 high reads "Size (100 *
            // 200)".
            Text(modifier = Modifier
                .background(color = Color.White.copy(alpha = 0.3f)),
                text = "Size (${box.height} * ${box.width})",
                fontSize = FontSizes.fontSize12,
                color = Color.Black)

            // Shows the same x and y that segmentOffset uses for placement.
            Text(modifier = Modifier
                .background(color = Color.White.copy(alpha = 0.3f)),
                text = "Offset (${FoodIcons.offsetX(box.topLeft)} * ${
                    FoodIcons.offsetY(box.topLeft)
                })",
                fontSize = FontSizes.fontSize12,
                color = Color.Black)

        }
    }
}

/**
 * Turns box.topLeft into an IntOffset through FoodIcons.offsetX and offsetY; offset takes pixels
 * here, so no dp conversion is applied.
 */
private fun segmentOffset(box: IntSegmentation, density: Density) =
    IntOffset(FoodIcons.offsetX(box.topLeft), FoodIcons.offsetY(box.topLeft))
