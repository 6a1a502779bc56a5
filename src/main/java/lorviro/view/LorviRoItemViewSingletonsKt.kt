/*
 * Holds two composable lambdas, a progress loader and a centered "Tap to retry" label, created
 * once as fields of this object so every use shares the same instances.
 */
package lorviro.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text

/** Shared composable lambdas used by the snap gallery item view. */
object LorviRoItemViewSingletonsKt {

    val loaderLambda: @Composable () -> Unit = { LoaderContent() }

    /**
     * The RowScope receiver means this lambda can only be invoked where a RowScope is available.
     */
    val retryButtonLambda: @Composable RowScope.() -> Unit = { RetryButtonContent() }

    @Composable
    private fun LoaderContent() {
        circularProgress()
    }

    @Composable
    private fun RowScope.RetryButtonContent() {
        // Filling the full width and centering the text places the label in the middle of the row.
        text(
            text = "Tap to retry",
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.palette9,
            typography = AppTheme.typography.textStyle,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}
