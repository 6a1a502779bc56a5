/*
 * Provides two navigation controls: a text button labelled Close and an icon-only button. Each one
 * only forwards its click to the caller's onClick, so the calling screen decides what closing or
 * skipping does. Both use the extraColor13 tint for their content.
 */
package returninguser.components

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.obvivio.basic.R
import app.theme3.ExtendedColors
import com.obvivio.base_compose.components.button.HmeTextButton
import com.obvivio.brew.AppText

/**
 * Close navigation button
 *
 * @param onClick On navigation button click handler
 * @param modifier Modifier element
 */
@Composable
fun ReturningCloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The background is the theme surface color instead of the text button's usual transparent
    // fill, so the label sits on a visible surface.
    HmeTextButton(
        onClick = onClick,
        modifier = modifier,
        colors =
            ButtonDefaults.textButtonColors(
                backgroundColor = MaterialTheme.colors.surface,
                contentColor = ExtendedColors.instance.extraColor13,
            ),
    ) {
        AppText.Components.ButtonText(
            text = "Close",
        )
    }
}

/**
 * Skip navigation button
 *
 * @param onClick On navigation button click handler
 * @param modifier Modifier element
 */
@Composable
fun ReturningSkipButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        // Because contentDescription is null, the button has no spoken label, only its click
        // action.
        Icon(
            painter = painterResource(R.drawable.TO_THE_RIGHT),
            contentDescription = null,
            tint = ExtendedColors.instance.extraColor13,
        )
    }
}
