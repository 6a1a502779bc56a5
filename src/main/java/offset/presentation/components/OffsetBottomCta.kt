/*
 * Draws the bottom action button: the caller controls the click, the enabled state and the layout,
 * while the shape and label font come from shared theme values.
 */
package offset.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.base_compose.components.button.HmeButton
import app.theme3.AppFonts
import ui.sizes.FontSizes

@Composable
fun OffsetBottomCta(
	onClick: () -> Unit,
	enabled: Boolean,
	ctaText: String,
	modifier: Modifier = Modifier,
) {
	HmeButton(
		onClick = onClick,
		modifier = modifier,
		enabled = enabled,
		shape = MaterialTheme.shapes.medium,
		content = { CtaLabel(ctaText) }
	)
}

/**
 * The RowScope receiver means this label can only be called inside the button's row-scoped content
 * slot.
 */
@Composable
private fun RowScope.CtaLabel(ctaText: String) {
	Text(
		text = ctaText,
		fontSize = FontSizes.fontSize14,
		fontFamily = AppFonts.fontFamily
	)
}
