/*
 * Provides two composable content lambdas for use inside a Row. One shows a localized button
 * label, and the other shows a label followed by a spacer and an icon. Both use the app font
 * family at the 14 size from FontSizes.
 */
package snap.discovery

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import app.theme3.AppFonts
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.FontSizes
import ui.sizes.GapSizes

object DraraRoSnackBarComposables {

    /**
     * Stored as values so callers can pass them directly wherever a RowScope content slot is
     * expected.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        textButtonContent()
    }

    val buttonLambda: @Composable RowScope.() -> Unit = {
        buttonContent()
    }

    @Composable
    private fun RowScope.buttonContent() {
        val text = stringResource(R.string.buttonText)
        val fontFamily = AppFonts.fontFamily
        Text(
            text = text,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = fontFamily,
        )
    }

    @Composable
    private fun RowScope.textButtonContent() {
        val text = stringResource(R.string.textButtonText)
        val fontFamily = AppFonts.fontFamily
        Text(
            text = text,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = fontFamily,
        )
        VerticalSpacer(spacing = GapSizes.instance.size8)
        // The label text doubles as the icon's content description, so accessibility services read
        // the same string that is shown.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.textButtonIcon),
            contentDescription = text
        )
    }

}
