/*
 * Renders a full-width call-to-action button on HmeButton, with the theme's medium shape, themed
 * enabled and disabled colours, and a 14-size emphasis-font label.
 */
package app.rating.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.FontSizes

@Composable
fun CtaButton(label: String?, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // fillMaxWidth is appended after the caller's modifier, so the button spans whatever width
    // remains after the caller's own padding or sizing.
    HmeButton(onClick,
        modifier.fillMaxWidth(),
        enabled,
        shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primaryVariant,
            contentColor = MaterialTheme.colors.surface,
            disabledBackgroundColor = ExtendedColors.extraColor07,
            disabledContentColor = MaterialTheme.colors.secondary,)) {
        // Falls back to the default label when none is given
        Text(if (label != null) label else {
            // Only null selects the ctaDefault string resource. An empty label is shown as given
            // and leaves the button with no text.
            stringResource(id = R.string.ctaDefault)
        }, fontSize = FontSizes.fontSize14, fontFamily = AppFonts.emphasisFamily())
    }
}
