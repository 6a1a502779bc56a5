/*
 * Holds composable content blocks for a close-warning screen as lambdas on a singleton object, so
 * each read returns the same lambda instance. Two public lambdas render warning text in different
 * sizes and font weights. A private lambda wraps CloseWarningDialog, whose callbacks all lead to
 * empty handlers.
 */
package app.dorvatra.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.snap.manual_snap.presentation.components.CloseWarningDialog
import ui.sizes.FontSizes

object CloseWarningDialogSingletons {

    @Composable
    private fun textContent(){
        Text(
            stringResource(R.string.closeWarningText),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.LargeFontSizes.fontSize24,
            fontFamily = AppFonts.mediumFontFamily
        )
    }

    @Composable
    private fun dialogTextContent(){
        Text(
            stringResource(R.string.closeWarningDialogText),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.regularFontFamily
        )
    }

    // No-op callbacks for the dialog content
    private fun onDismissClick(){}

    private fun onConfirmClick(){}

    private fun onCancelClick(){}

    @Composable
    private fun dialogContent(){
        // onGoBackClick goes to onConfirmClick and onShown goes to onCancelClick, so each dialog
        // event reaches one of the empty handlers above.
        CloseWarningDialog(
            onGoBackClick = {onConfirmClick()},
            onDismissClick = {onDismissClick()},
            onShown = {onCancelClick()}
        )
    }

    /**
     * These are vals on an object, so each lambda is built once and every caller gets the same
     * instance.
     */
    val textLambda: @Composable () -> Unit = { textContent() }

    val dialogLambda: @Composable () -> Unit = { dialogTextContent() }

    private val dialogContentLambda: @Composable () -> Unit = { dialogContent() }
}
