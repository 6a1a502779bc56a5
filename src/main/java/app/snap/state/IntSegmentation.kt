/*
 * Integer rectangle between two corners; for example, (2,3) to (10,7) gives width 8 and height 4.
 */
package app.snap.state

import androidx.compose.ui.unit.IntOffset

data class IntSegmentation(
    val topLeft: IntOffset,
    val bottomRight: IntOffset,
) {
    val width: Int
        get() = bottomRight.x - topLeft.x

    val height: Int
        get() = bottomRight.y - topLeft.y
}
