package presentation.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette

/**
 * Pill-shaped button of the meal cards: a label after an optional leading loader or icon (the
 * loader takes the icon's place while showLoader is set), on the given background. A disabled
 * button ignores taps.
 */
@Composable
fun RoundedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = BrewColorPalette.surface,
    @DrawableRes iconRes: Int? = null,
    iconColorFilter: ColorFilter? = null,
    iconPadding: Dp = 0.dp,
    contentDescription: String? = null,
    enabled: Boolean = true,
    showLoader: Boolean = false,
) {
    val shape = RoundedCornerShape(24.dp)
    Row(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription }
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(iconPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showLoader) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = BrewColorPalette.progressColor,
                strokeWidth = 2.dp
            )
        } else if (iconRes != null && iconRes > 0) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = iconColorFilter
            )
        }
        Text(
            text = text,
            color = BrewColorPalette.textDefault,
            fontWeight = FontWeight.Medium
        )
    }
}
