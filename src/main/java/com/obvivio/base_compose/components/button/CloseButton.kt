/*
 * Renders a close button: an IconButton wrapping the rounded Close icon, with a localized content
 * description and a tint that defaults to AppColors.iconTint().
 */
package com.obvivio.base_compose.components.button

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import theme.AppColors

import com.obvivio.basic.R

@Composable
@NonRestartableComposable
fun CloseIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = AppColors.iconTint()
) {
    // The caller's modifier goes to the IconButton, not the Icon, so size and placement apply to
    // the whole touch target.
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = stringResource(R.string.closeDescription),
            tint = tint
        )
    }
}
