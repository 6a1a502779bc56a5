/*
 * Lays out a full-width row that centers one text-style button, tinted with the light accent
 * background and accent content color, and forwards its taps unchanged to the caller's onClick.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvivio.base_compose.components.button.HmeTextButton
import theme.AppColors

@Composable
fun CantFindFoodButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // fillMaxWidth is chained after the caller's modifier so Arrangement.Center can center the
    // button across the full width.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        HmeTextButton(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.accentLight(),
                contentColor = AppColors.accent()
            )
        ) {
        }
    }
}
