package buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.obvivio.base_compose.components.button.HmeButton

/**
 * The app's filled button at a fixed [height].
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    height: Dp,
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(height),
        contentPadding = contentPadding,
        content = content,
    )
}

/**
 * The app's text button at a fixed [height].
 */
@Composable
fun AppTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    height: Dp,
    content: @Composable RowScope.() -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.height(height),
        colors = colors,
        content = content,
    )
}

/**
 * The app's buttons as the returning-user sheets call them: the primary button is the app's
 * filled button (HmeButton) holding the caller's label.
 */
object AppButtons {
    @Composable
    fun PrimaryButton(text: @Composable () -> Unit, onClick: () -> Unit, buttonModifier: Modifier = Modifier) {
        HmeButton(onClick = onClick, modifier = buttonModifier) { text() }
    }

    /**
     * a round button holding just an icon (the returning-user quiz's agree and disagree), in
     * the caller's colours; [interactionSource] lets the caller follow its presses.
     */
    @Composable
    fun CircularIconButton(
        icon: androidx.compose.ui.graphics.vector.ImageVector,
        contentDescription: String?,
        onClick: () -> Unit,
        buttonColors: ButtonColors = ButtonDefaults.buttonColors(),
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource? = null,
        modifier: Modifier = Modifier,
    ) {
        Button(
            onClick = onClick,
            modifier = modifier.size(64.dp),
            shape = androidx.compose.foundation.shape.CircleShape,
            colors = buttonColors,
            interactionSource = interactionSource ?: androidx.compose.runtime.remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
            contentPadding = PaddingValues(),
        ) {
            androidx.compose.material.Icon(imageVector = icon, contentDescription = contentDescription)
        }
    }
}
