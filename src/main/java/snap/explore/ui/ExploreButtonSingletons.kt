/*
 * Keeps one shared composable lambda for the explore button's content: a Text showing the
 * exploreButtonText string in the theme's button style, with the font weight set to medium.
 */
package snap.explore.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme as AppTheme

internal object ExploreButtonSingletons {
    val buttonContent: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.exploreButtonText),
            style = AppTheme.typography.buttonStyle.copy(fontWeight = FontWeight.Medium)
        )
    }
}
