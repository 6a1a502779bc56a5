/*
 * Wraps a Material TopAppBar as a toolbar with a back button, transparent background and zero
 * elevation unless the caller overrides them.
 */
package lordevel.ui

import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun IFToolbar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    onBackClick: () -> Unit,
    title: (@Composable () -> Unit)? = null,
    elevation: Dp = 0.dp,
) {
    // The title and icon slots reuse lambdas from IFToolbarSingletons, so only the IconButton
    // wrapper is rebuilt. Gray content colour reaches children that set no colour, though the back
    // icon tints itself black.
    TopAppBar(
        // Without a title an empty slot is shown
        title = title ?: IFToolbarSingletons.emptyLambda,
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onBackClick,
                content = IFToolbarSingletons.navIconLambda
            )
        },
        backgroundColor = backgroundColor,
        contentColor = Color.Gray,
        elevation = elevation,
    )
}
