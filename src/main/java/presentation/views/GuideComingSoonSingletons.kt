/*
 * Holds composable lambdas as properties of an object, so each lambda is created once and every
 * caller gets the same instance.
 */
package presentation.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme

object GuideComingSoonSingletons {

    /**
     * Takes a RowScope argument it ignores, so it fits a row-scoped content slot, and shows the
     * coming-soon label in light green with the theme's regular weight.
     */
    val buttonContent = @Composable { _: RowScope ->
        Text(
            text = stringResource(R.string.guideComingSoonLabel),
            color = AppColors.LightGreen,
            fontWeight = BrewTheme.fontWeight.regular,
            style = BrewTheme.typography.labelLarge,
        )
    }

    /**
     * Shows GuideComingSoonView at 32 dp with an empty click handler, so a click does nothing.
     */
    private val spacerContent = @Composable {
        GuideComingSoonView(size = 32.dp, onClick = {})
    }
}
