/*
 * Holds one stored composable lambda that draws the quick-fix note as full-width italic text in a
 * muted neutral colour. The lambda only calls a private composable, so callers pass the same
 * function instance as slot content and no new lambda is built per call.
 */
package snap.home.dec2024revamp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.text

object AIQuickFixMainContentSingletons {

    /**
     * Italic note text shown full width in the AI Quick Fix main content.
     */
    val mainContentLambda: @Composable () -> Unit = {
        mainContentBody()
    }

    @Composable
    private fun mainContentBody() {
        // The style starts from the theme body style and overrides only the font style, so size
        // and spacing follow the theme. The transparent background lets the parent's colour show
        // through.
        text(
            text = stringResource(R.string.quickFixNote),
            textStyle = AppTheme.typography.bodyStyle().copy(fontStyle = FontStyle.Italic),
            textColor = BrewColorPalette.neutral600,
            fontWeight = AppTheme.fontWeight.emphasized(),
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
        )
    }
}
