/*
 * Renders a full-width call-to-action button on HmeButton, with enabled and disabled colors taken
 * from the theme and AppColors, showing either the given text or a default string.
 */
package com.obvivio.rating.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import com.obvivio.base_compose.components.button.HmeButton
import theme.AppColors
import app.theme3.AppFonts
import n50.AppTypography

@Composable
internal fun CtaButton(
    text: String? = null,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth is added after the caller's modifier. When disabled, the background becomes
    // AppColors.inactive and the text takes the secondary color.
    HmeButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.primaryVariant,
            contentColor = MaterialTheme.colors.surface,
            disabledBackgroundColor = AppColors.inactive(),
            disabledContentColor = MaterialTheme.colors.secondary,
        ),
    ) {
        // A null text falls back to R.string.ctaLabel, while an empty string is shown as given.
        Text(
            text = text ?: stringResource(R.string.ctaLabel),
            fontSize = AppTypography.buttonTextSize(),
            fontFamily = AppFonts.ctaFont()
        )
    }
}
