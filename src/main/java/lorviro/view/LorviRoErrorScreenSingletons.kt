/*
 * Builds the content for a button: an icon, then a label, laid out in a padded and vertically
 * centred row. Callers pass buttonLambda into a slot that supplies a RowScope.
 */
package lorviro.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.obvivio.basic.R

import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text


import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

internal object LorviRoErrorScreenSingletons {
    /**
     * Kept as a val in an object, so this lambda is created once and the same instance is reused
     * on every recomposition. The RowScope receiver is not used inside. The content builds its own
     * inner Row.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(GapSizes.size6),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so screen readers get only the text label. The
            // icon and the label share the buttonContent colour, so they always match.
            AppIcon.draw(
                painter = painterResource(R.drawable.buttonIcon),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size16),
                tint = AppTheme.colors.buttonContent,
            )
            // Puts an 8-step horizontal gap between the 16-size icon and the label.
            Spacer(modifier = Modifier.width(GapSizes.size8))
            text(
                text = stringResource(R.string.buttonLabel),
                fontWeight = FontWeight.SemiBold,
                color = AppTheme.colors.buttonContent,
                style = AppTheme.typography.subtitle,
            )
        }
    }
}
