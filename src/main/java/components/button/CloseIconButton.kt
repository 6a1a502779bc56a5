/*
 * Shows a Material IconButton holding the close vector drawable, whose content description comes
 * from a string resource so screen readers can announce it. The icon's tint defaults to a theme
 * color.
 */
package components.button

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import app.theme3.ExtendedColors

/**
 * Deprecated but still callable. The default tint is read from the ExtendedColors singleton on
 * each call, and passing color overrides it.
 */
@Deprecated(DEPRECATION_MSG_NEW_COMPONENT)
@Composable
fun CloseIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = ExtendedColors.instance.extraColor05,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.close),
            tint = color,
        )
    }
}
