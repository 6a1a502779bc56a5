/*
 * Compose top app bar with a back button as its navigation icon, gray content color, and by
 * default a transparent background and zero elevation. A missing title becomes the empty
 * placeholder from ToolbarLambdas, which also supplies the back icon.
 */
package app.ui.toolbar

import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AppsDevicesToolbar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    onBackClick: () -> Unit,
    title: (@Composable () -> Unit)? = null,
    elevation: Dp = 0.dp,
    ) {
    // TopAppBar needs a non-null title slot, so a null title falls back to the shared empty
    // composable.
    val actualTitle = title ?: ToolbarLambdas.placeholderLambda
    TopAppBar(
        title = actualTitle,
        modifier = modifier,
        navigationIcon = { ToolbarContent(onBackClick) },
        backgroundColor = backgroundColor,
        contentColor = Color.Gray,
        elevation = elevation,
    )
}

@Composable
private fun ToolbarContent(onBackClick: () -> Unit) {
    // A click goes straight to the caller's onBackClick; the icon content is the shared lambda.
    IconButton(
        onClick = onBackClick,
        content = ToolbarLambdas.iconLambda,
    )
}
