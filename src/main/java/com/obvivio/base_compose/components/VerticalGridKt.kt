/*
 * Lays out children in equal-width columns, putting child i in column i % columns and row i /
 * columns. The measure policy is remembered for each combination of columns and spacings. It
 * derives one tile width from the maximum width, measures every child at exactly that width, then
 * sizes the layout to the tallest column plus the row gaps. Placement stacks each column on its
 * own, so rows do not line up across columns when children differ in height.
 */
package com.obvivio.base_compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

@Composable
fun VerticalGrid(
    modifier: Modifier = Modifier,
    columns: Int = 2,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    content: @Composable () -> Unit,
) {
    val measurePolicy = remember(columns, horizontalSpacing, verticalSpacing) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                val horizontalSpacingPx = horizontalSpacing.toPx().toInt()
                val verticalSpacingPx = verticalSpacing.toPx().toInt()

                // For example, maxWidth 1000 with 3 columns and 20 px spacing gives (1000 - 40) /
                // 3 = 320 px per tile. Integer division drops any leftover pixels.
                val tileWidth = (constraints.maxWidth -
                        (columns - 1) * horizontalSpacingPx) / columns

                val tileConstraints = constraints.copy(
                    minWidth = tileWidth,
                    maxWidth = tileWidth
                )

                val placeables = measurables.map { it.measure(tileConstraints) }

                // Number of rows, counting a partly filled last row
                val rows = (measurables.size + columns - 1) / columns

                // Calculate total column heights
                val columnHeights = IntArray(columns) { 0 }
                // Each column's height is the sum of its children's heights, with gaps added later
                // as (rows - 1) spacings. With 3 columns, children 0, 3 and 6 all add to column 0.
                placeables.forEachIndexed { index, placeable ->
                    val column = index % columns
                    columnHeights[column] += placeable.height
                }

                // Layout height
                val height =
                    ((columnHeights.maxOrNull() ?: constraints.minHeight) +
                            if (rows > 1)
                                (rows - 1) * verticalSpacingPx
                            else 0).coerceAtMost(
                        constraints.maxHeight
                    )

                // Width is always the full maxWidth. Height was capped at maxHeight, so children
                // beyond that cap are still placed.
                return layout(constraints.maxWidth, height) {
                    val columnY = IntArray(columns) { 0 }

                    placeables.forEachIndexed { index, placeable ->
                        val column = index % columns
                        val row = index / columns

                        val horizontalOffset = if (column == 0) 0 else horizontalSpacingPx
                        val verticalOffset = if (row == 0) 0 else verticalSpacingPx

                        // With a 320 px tile and 20 px spacing, column 2 starts at 2 * 340 = 680
                        // and column 0 at 0.
                        val x = column * (tileWidth + horizontalOffset)
                        val y = columnY[column] + verticalOffset

                        placeable.placeRelative(x, y)

                        // columnY keeps how far down each column has reached, including its gaps,
                        // so the next child in that column goes directly below the previous one.
                        columnY[column] += placeable.height + verticalOffset
                    }
                }
            }
        }
    }

    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
