package components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.obvivio.base_compose.components.button.HmeButton as FilledButton
import com.obvivio.base_compose.components.button.HmeOutlineButton as OutlineButton
import com.obvivio.base_compose.components.button.HmeTextButton as PlainTextButton

/**
 * The app's three buttons (filled, text and outlined) under one name, as screens call them.
 */
object HmeButtons {

    @Composable
    fun HmeButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        elevation: ButtonElevation? = ButtonDefaults.elevation(),
        shape: Shape = MaterialTheme.shapes.small,
        border: BorderStroke? = null,
        colors: ButtonColors = ButtonDefaults.buttonColors(),
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        content: @Composable RowScope.() -> Unit,
    ) = FilledButton(onClick, modifier, enabled, elevation, shape, border, colors, contentPadding, content = content)

    /**
     * [minWidth] is the least width the button takes; unspecified keeps the material minimum.
     */
    @Composable
    fun HmeTextButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        shape: Shape = MaterialTheme.shapes.small,
        border: BorderStroke? = null,
        colors: ButtonColors = ButtonDefaults.textButtonColors(),
        contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
        minWidth: Dp = Dp.Unspecified,
        content: @Composable RowScope.() -> Unit,
    ) = PlainTextButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = minWidth),
        enabled = enabled,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = content,
    )

    @Composable
    fun HmeOutlineButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        elevation: ButtonElevation? = null,
        shape: Shape = MaterialTheme.shapes.small,
        border: BorderStroke? = ButtonDefaults.outlinedBorder,
        colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        content: @Composable RowScope.() -> Unit,
    ) = OutlineButton(onClick, modifier, enabled, elevation, shape, border, colors, contentPadding, content)
}
