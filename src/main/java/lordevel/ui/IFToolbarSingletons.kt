/*
 * Supplies the fixed slot contents for IFToolbar: an empty title and a back icon, each wrapped in
 * a lambda built once with the object.
 */
package lordevel.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R

object IFToolbarSingletons {
    val emptyLambda: @Composable () -> Unit = { EmptyContent() }
    val navIconLambda: @Composable () -> Unit = { NavIcon() }

    @Composable
    private fun EmptyContent() { }

    @Composable
    private fun NavIcon() {
        // The black tint overrides the toolbar's gray content colour, and the description lets
        // screen readers announce the back button.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.icBack),
            contentDescription = stringResource(R.string.backContentDescription),
            tint = Color.Black
        )
    }
}
