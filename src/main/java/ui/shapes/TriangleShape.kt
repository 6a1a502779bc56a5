/*
 * Compose Shape producing an upward-pointing triangle, with its apex at the top centre and its
 * base along the bottom edge, recomputed from the given size; layout direction and density do not
 * change it.
 */
package ui.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.graphics.Shape

class TriangleShape: Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path().apply {
            moveTo(size.width / 2f, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            // close joins the bottom-left corner back to the apex.
            close()
        }
        return Outline.Generic(path = path)
    }
}
