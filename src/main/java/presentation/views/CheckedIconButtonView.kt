/*
 * Draws a 32dp rounded toggle button that shows one of two icons depending on isChecked, or a
 * spinner while isLoading. Loading and checked share the active look, and taps are swallowed while
 * loading.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.ProgressIndicators

@Composable
internal fun CheckedIconButtonView(
  modifier: Modifier = Modifier,
  inactiveColor: Color = BrewColorPalette.outline,
  activeColor: Color = BrewColorPalette.outline,
  uncheckedIcon: Int,
  checkedIcon: Int,
  isChecked: Boolean,
  isLoading: Boolean = false,
  onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(32.dp)
    // Loading counts as active, so the filled style stays during the spinner whatever isChecked
    // is. Both colours default to the outline colour, so by default only the background changes
    // between states.
    val isActive = isChecked || isLoading
    val borderColor = if (isActive) activeColor else inactiveColor
    val backgroundColor = if (isActive) activeColor else Color.Transparent

    Box(
        modifier = modifier
            .clip(shape)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = shape,
            )
            .background(color = backgroundColor)
            .size(32.dp)
            .clickable { if (!isLoading) onClick() }
            .padding(8.dp),
    ) {
        if (isLoading) {
            ProgressIndicators.CircularProgress(
                modifier = Modifier.size(32.dp),
                color = BrewColorPalette.highlight,
                strokeWidth = 2.dp,
            )
        } else {
            Image(
                modifier = Modifier.size(32.dp),
                painter = painterResource(if (isChecked) checkedIcon else uncheckedIcon),
                contentDescription = null,
            )
        }
    }
}
