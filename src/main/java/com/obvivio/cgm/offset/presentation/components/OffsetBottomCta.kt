/*
 * Renders the call-to-action button for offset screens, passing clicks and the enabled state to
 * HmeButton and showing the given text.
 */
package com.obvivio.cgm.offset.presentation.components

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.base_compose.components.button.HmeButton
import app.theme3.AppFonts
import n50.AppTypography
import n50.ElevationTokens

@Composable
fun OffsetBottomCta(
    onClick: () -> Unit,
    enabled: Boolean,
    ctaText: String,
    modifier: Modifier = Modifier
) {
    // Only the default elevation is set to level0, so the button rests flat while the other
    // elevation states keep the ButtonDefaults values.
    HmeButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        elevation = ButtonDefaults.elevation(defaultElevation = ElevationTokens.level0),
        shape = MaterialTheme.shapes.medium
    ) {
        // Font family and size are set here rather than taken from the theme typography.
        Text(
            text = ctaText,
            fontFamily = AppFonts.Main(),
            fontSize = AppTypography.BtnPrimary
        )
    }
}
