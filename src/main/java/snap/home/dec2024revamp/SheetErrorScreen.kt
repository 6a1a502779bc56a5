/*
 * Draws a centred error state: a tinted error icon, a fixed title string, then the caller's
 * message. A single column stacks these parts and centres them on both axes inside the modifier
 * the caller passes. Only the message text varies between uses. Spacers of 24 and 8 keep the title
 * nearer the message than the icon.
 */
package snap.home.dec2024revamp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import androidx.compose.ui.text.style.TextAlign

@Composable
fun SheetErrorScreen(modifier: Modifier, errorMsg: String) {
    // The caller's modifier comes first in the chain, so its own size or offsets apply before full
    // width and the 24 inner padding are added.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(all = GapSizes.size24),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description is null, so accessibility services skip the icon and the title
        // text carries the meaning.
        Icon(
            painter = painterResource(id = R.drawable.errorIcon),
            contentDescription = null,
            modifier = Modifier.size(LayoutSizes.size72),
            tint = AppTheme.colors.textSecondary
        )

        VerticalSpacer(space = GapSizes.size24)

        // Title and message both get an extra 16 of horizontal padding on top of the column's 24.
        // Centred alignment keeps wrapped lines balanced.
        text(
            text = stringResource(id = R.string.errorTitle),
            modifier = Modifier.padding(horizontal = GapSizes.size16),
            textColor = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.emphasized,
            textAlign = TextAlign.Center,
            textStyle = AppTheme.typography.titleStyle
        )

        VerticalSpacer(space = GapSizes.size8)

        // The message is shown as given. An empty string still leaves the 8 spacer above it.
        text(
            text = errorMsg,
            modifier = Modifier.padding(horizontal = GapSizes.size16),
            textColor = AppTheme.colors.textSecondary,
            fontWeight = AppTheme.fontWeight.regular,
            textAlign = TextAlign.Center,
            textStyle = AppTheme.typography.bodyStyle
        )
    }
}
