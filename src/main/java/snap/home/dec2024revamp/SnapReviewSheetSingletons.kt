/*
 * Holds three composable lambdas that are created once inside a singleton. Callers can then pass
 * the same instances on every recomposition. Each lambda only calls a private composable that
 * draws an icon or a button label.
 */
package snap.home.dec2024revamp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme

object SnapReviewSheetSingletons {
    val iconLambda = @Composable {
        reviewIcon()
    }

    /**
     * The RowScope receiver lets these lambdas fill button content slots typed as RowScope
     * content.
     */
    val firstTextButtonLambda: @Composable RowScope.() -> Unit = {
        firstButtonText()
    }

    val secondTextButtonLambda: @Composable RowScope.() -> Unit = {
        secondButtonText()
    }

    /**
     * The two labels differ only in string and colour: palette48 here, palette28 for the second.
     */
    @Composable
    private fun firstButtonText() {
        Text(
            text = stringResource(R.string.firstButtonLabel),
            color = AppColors.palette48,
            fontWeight = AppTheme.fontWeight.buttonWeight,
            style = AppTheme.typography.buttonStyle
        )
    }

    @Composable
    private fun secondButtonText() {
        Text(
            text = stringResource(R.string.secondButtonLabel),
            color = AppColors.palette28,
            fontWeight = AppTheme.fontWeight.buttonWeight,
            style = AppTheme.typography.buttonStyle
        )
    }

    @Composable
    private fun reviewIcon() {
        // Unlike the placeholder image, this icon has a text description, so accessibility
        // services announce it.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.reviewIcon),
            contentDescription = stringResource(R.string.reviewIconDescription)
        )
    }
}
