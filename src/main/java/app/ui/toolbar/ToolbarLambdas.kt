/*
 * Holds the toolbar's reusable composable lambdas: an empty title placeholder, and a back icon
 * drawn from DrawableIds.backIcon.
 */
package app.ui.toolbar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.resources2.DrawableIds
import com.obvivio.basic.R

object ToolbarLambdas {
    /**
     * A val in the object is created once, so every caller gets the same lambda instance.
     */
    val placeholderLambda: @Composable () -> Unit =
        @Composable {
            PlaceholderContent()
        }

    @Composable
    private fun PlaceholderContent() {
        // Empty title shown when none is given
    }

    val iconLambda: @Composable () -> Unit =
        @Composable {
            IconContent()
        }

    @Composable
    private fun IconContent() {
        // The vector and the localized content description are resolved at composition, and the
        // explicit black tint overrides the toolbar's gray content color.
        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.backIcon),
            contentDescription = stringResource(R.string.backContentDescription),
            tint = Color.Black,
        )
    }
}
