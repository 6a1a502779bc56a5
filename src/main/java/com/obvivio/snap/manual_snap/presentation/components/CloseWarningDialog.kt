/*
 * Shows a Material AlertDialog that warns before closing, with two text buttons styled alike. The
 * confirm slot calls onDismissClick and the dismiss slot calls onGoBackClick. onShown fires when
 * the dialog enters composition. The title and body come from lambdas held in
 * CloseWarningDialogSingletons.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.dorvatra.components.CloseWarningDialogSingletons
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import components.button.HmeButtons
import ui.sizes.FontSizes

@Composable
fun CloseWarningDialog(
    onDismissClick: () -> Unit,
    onGoBackClick: () -> Unit,
    onShown: () -> Unit,
) {
    // Keyed on Unit, so onShown runs once each time the dialog enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        onShown()
    }
    // onDismissRequest (an outside tap or back press) takes the same path as the dismiss-labelled
    // button, which sits in the confirm slot.
    AlertDialog(
        onDismissRequest = onDismissClick,
        confirmButton = {
            DialogButton(
                text = stringResource(R.string.dismissButtonLabel),
                onClick = onDismissClick
            )
        },
        dismissButton = {
            DialogButton(
                text = stringResource(R.string.goBackButtonLabel),
                onClick = onGoBackClick
            )
        },
        title = CloseWarningDialogSingletons.textLambda,
        text = CloseWarningDialogSingletons.dialogLambda
    )
}

/**
 * The white background and extraColor08 content colour are fixed here, so both buttons differ only
 * by label and handler.
 */
@Composable
private fun DialogButton(
    text: String,
    onClick: () -> Unit
) {
    HmeButtons.HmeTextButton(
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = Color.White,
            contentColor = ExtendedColors.extraColor08
        )
    ) {
        // Draws the label at fontSize14 in the button font.
        Text(
            text = text,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.buttonFont()
        )
    }

}
