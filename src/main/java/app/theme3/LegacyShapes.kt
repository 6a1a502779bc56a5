/*
 * Material2 counterpart of the Material3 shapes, with only three slots, reusing the size4, size8
 * and size16 corner radii.
 */
package app.theme3

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import ui.sizes.SpacingSizes

val legacyShapes =
    Shapes(
        small = RoundedCornerShape(SpacingSizes.size4),
        medium = RoundedCornerShape(SpacingSizes.size8),
        large = RoundedCornerShape(SpacingSizes.size16),
    )
