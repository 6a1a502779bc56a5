/*
 * Shows a full-width error screen with an icon, a title, a message and a retry button, stacked top
 * to bottom with fixed gaps. One flag, isOffline, picks either the offline variant or the
 * generic-error variant for all three of the icon, title and message, so they always match. The
 * composable holds no state of its own, and a retry tap only calls the caller's onRetryClick.
 */
package lorviro.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.base_compose.components.button.HmeButton
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import com.obvivio.basic.R

@Composable
fun LorviRoErrorScreen(isOffline: Boolean, onRetryClick: () -> Unit) {
    // The Start alignment applies only to children without their own align modifier, which here
    // are the two full-width texts. They still appear centred because of TextAlign.Center.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A literal 76 dp, not a GapSizes token, pushes the content down from the column's top
        // edge.
        Spacer(modifier = Modifier.height(76.dp))
        // For example, isOffline = true gives noInternetImage together with offlineTitle and
        // offlineMessage, while false gives errorImage, errorTitle and errorMessage.
        val image = if (isOffline) {
            R.drawable.noInternetImage
        } else {
            R.drawable.errorImage
        }
        // A null contentDescription leaves the icon without a spoken label, so the title below
        // carries the meaning. The tint recolours the drawable with palette24.
        AppIcon(
            painter = painterResource(id = image),
            contentDescription = null,
            modifier = Modifier
                .size(LayoutSizes.size80)
                .align(Alignment.CenterHorizontally),
            tint = BrewColorPalette.palette24
        )
        Spacer(modifier = Modifier.height(GapSizes.size8))
        val title = if (isOffline) stringResource(R.string.offlineTitle) else stringResource(R.string.errorTitle)
        text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.medium,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.headline
        )
        Spacer(modifier = Modifier.height(GapSizes.size8))
        val message = if (isOffline) stringResource(R.string.offlineMessage) else stringResource(R.string.errorMessage)
        text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.regular,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.body
        )
        Spacer(modifier = Modifier.height(GapSizes.size24))
        // The align modifier centres only the button, overriding the column's Start alignment, and
        // the height is taken from an ImageSizes token rather than a layout one.
        HmeButton(
            onClick = onRetryClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(ImageSizes.size40),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = BrewColorPalette.palette57,
                contentColor = BrewTheme.colors.onPrimary
            ),
            content = {
                text(
                    text = stringResource(R.string.retry),
                    color = BrewColorPalette.palette6,
                    style = BrewTheme.typography.label
                )
            }
        )
    }
}
