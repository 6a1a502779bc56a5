/*
 * Shows a modal dialog with an icon, a centered message and two stacked full-width buttons, cancel
 * and continue. MultiFoodDialog reports its arrival through onShown and sends both dismissal and
 * the cancel button to the same onCancel callback. Both buttons are built by the private
 * DialogButton, so they share colors, height and font.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.obvivio.base_compose.components.button.HmeButton
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import com.obvivio.basic.R
import compose.spacer.HeightSpacer
import app.theme3.ExtendedColors
import app.theme3.AppFonts.buttonFontFamily
import app.theme3.AppFonts.titleFontFamily

/**
 * Dialog with a cancel and a continue action; [onShown] is invoked once when the dialog
 * enters the composition.
 */
@Composable
internal fun MultiFoodDialog(
    onCancel: () -> Unit,
    onContinueClick: () -> Unit,
    onShown: () -> Unit,
) {
    // Keyed on Unit, this runs once each time the dialog enters the composition, not on
    // recomposition, so onShown fires again only if the dialog is removed and shown anew.
    LaunchedEffect(Unit) { onShown() }
    // Dismissal by back press or outside tap goes to onCancel, so it acts exactly like the Cancel
    // button.
    Dialog(
        onDismissRequest = onCancel,
    ) {
        Card(
            shape = MaterialTheme.shapes.large,
        ) {
            // The Icon and the message Text take no explicit color, so both inherit extraColor08
            // from this provider.
            CompositionLocalProvider(LocalContentColor provides ExtendedColors.instance.extraColor08) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = GapSizes.instance.size16)
                        .padding(top = GapSizes.instance.size24, bottom = GapSizes.instance.size16),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null contentDescription marks the icon as decorative for accessibility,
                    // leaving the message text to carry the meaning.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.multiFoodIcon),
                        contentDescription = null,
                    )
                    HeightSpacer(height = GapSizes.instance.size24)
                    Text(
                        text = stringResource(id = R.string.multiFoodDialogMessage),
                        fontSize = FontSizes.instance.fontSize18,
                        fontFamily = titleFontFamily(),
                        textAlign = TextAlign.Center,
                    )
                    HeightSpacer(height = GapSizes.instance.size24)
                    // Cancel sits above Continue, with a smaller gap between the buttons than
                    // above them.
                    DialogButton(label = stringResource(id = R.string.cancel), onClick = onCancel)
                    HeightSpacer(height = GapSizes.instance.size8)
                    DialogButton(label = stringResource(id = R.string.continueLabel), onClick = onContinueClick)
                }
            }
        }
    }
}

/**
 * Stretches the button to full width even when a caller passes its own modifier, and sets the
 * label color to the same extraColor08 used for the dialog content.
 */
@Composable
private fun DialogButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    HmeButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ExtendedColors.instance.extraColor09,
            contentColor = ExtendedColors.instance.extraColor08,
        ),
        height = ImageSizes.instance.size40,
    ) {
        Text(text = label, fontSize = FontSizes.instance.fontSize14, fontFamily = buttonFontFamily())
    }
}
