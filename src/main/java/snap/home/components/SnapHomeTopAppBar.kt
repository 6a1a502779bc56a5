/*
 * Builds a flat top app bar with a back button and a title, and uses the title color for both the
 * text and the back arrow. The public bar hands its work to small private composables for the
 * title style, the title text and the icon.
 */
package snap.home.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.icons.backArrow
import app.icons.IconSet
import com.obvivio.base_compose.components.bodyTextStyle
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun SnapHomeTopAppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = "",
    titleColor: Color = Color.White,
    backgroundColor: Color = Color.Transparent,
) {
    // Zero elevation and a transparent default background show whatever is behind the bar, with no
    // shadow.
    TopAppBar(
        title = {
            TopAppBarTitle(title, titleColor)
        },
        modifier = modifier,
        navigationIcon = {
            TopAppBarNavIcon(onBackClick, titleColor)
        },
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    )
}

@Composable
private fun TopAppBarTitle(title: String?, titleColor: Color) {
    ProvideTextStyle(bodyTextStyle) {
        TopAppBarTitleText(title, titleColor)
    }
}

@Composable
private fun TopAppBarTitleText(title: String?, titleColor: Color) {
    // The fallback string is used only when null is passed explicitly. The default empty title
    // renders as blank text, not as the default title.
    Text(
        text = title ?: stringResource(R.string.default_title),
        color = titleColor,
        fontWeight = AppTheme.fontWeight.medium,
        style = AppTheme.typography.title,
    )
}

@Composable
private fun TopAppBarNavIcon(onBackClick: () -> Unit, tint: Color) {
    IconButton(onClick = onBackClick) {
        BackIcon(tint)
    }
}

@Composable
private fun BackIcon(tint: Color) {
    // The content description comes from a string resource, so screen readers announce the button
    // in the device language.
    Icon(
        imageVector = IconSet.backArrow,
        contentDescription = stringResource(R.string.back_content_description),
        tint = tint,
    )
}
