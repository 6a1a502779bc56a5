package app.snap.state

import androidx.compose.ui.unit.IntOffset as FoodIcons

data class IntSegmentation(
    val topLeft: FoodIcons,
    val bottomRight: FoodIcons,
) {
    /**
     * Width and height go negative if bottomRight lies above or left of topLeft.
     */
    val width: Int
        get() = bottomRight.x - topLeft.x

    val height: Int
        get() = bottomRight.y - topLeft.y
}
