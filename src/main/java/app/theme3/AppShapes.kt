/*
 * Maps the five Material3 shape slots to rounded corners, taking radii from the SpacingSizes steps
 * size2 through size32 in order.
 */
package app.theme3

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import ui.sizes.SpacingSizes

val appShapes =
    Shapes(
        extraSmall = RoundedCornerShape(SpacingSizes.size2),
        small = RoundedCornerShape(SpacingSizes.size4),
        medium = RoundedCornerShape(SpacingSizes.size8),
        large = RoundedCornerShape(SpacingSizes.size16),
        extraLarge = RoundedCornerShape(SpacingSizes.size32),
    )
