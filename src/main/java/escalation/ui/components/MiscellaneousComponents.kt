/*
 * Provides the loading and error placeholders for the escalation flow, all three filling the
 * available width with a minimum height of 255 dp. The error variants keep no state of their own:
 * the caller passes close and retry callbacks. The top close icon in each error variant always
 * calls onCloseClick, while the larger button below the message is wired according to the variant.
 */
package escalation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import components.button.CloseIconButton
import components.button.HmeButtons
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * Shows only a spinner, centered both ways inside a box that can grow taller than 255 dp but never
 * shrinks below it.
 */
@Composable
fun LoadingContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 255.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * A single flag, showCloseButton, chooses both the message and the main button. With true, the
 * text is ESCALATION_DEFAULT and the button closes through onCloseClick, so onRetryClick is never
 * called. With false, the text is HmeButtonDefault and the button calls onRetryClick.
 */
@Composable
fun ErrorContent(
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    showCloseButton: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 255.dp),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Alignment.End overrides the column's centering for this icon only, pinning it to the end
        // edge above the centered message.
        CloseIconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.End)
        )
        // The inner column adds 16 dp of padding and 24 dp between the message and the button,
        // inside the outer 16 dp spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size24, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(
                    if (showCloseButton) R.string.ESCALATION_DEFAULT
                    else R.string.HmeButtonDefault
                ),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.fontFamily(),
                textAlign = TextAlign.Center
            )
            // The same flag used for the text decides which callback the button receives.
            if (showCloseButton) {
                HmeButtons.HmeButton(
                    onClick = onCloseClick,
                    content = CardContents.closeButtonContent()
                )
            } else {
                HmeButtons.HmeButton(
                    onClick = onRetryClick,
                    content = CardContents.retryButtonContent()
                )
            }
        }
    }
}

/**
 * Matches ErrorContent with showCloseButton set to false, except that the button content comes
 * from thankRetryContent. Closing is possible only through the top icon.
 */
@Composable
fun ThankScreenErrorContent(
    onCloseClick: () -> Unit,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 255.dp),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CloseIconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.End)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size24, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.HmeButtonDefault),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.fontFamily(),
                textAlign = TextAlign.Center
            )
            // This button always retries, since this variant has no branch that closes.
            HmeButtons.HmeButton(
                onClick = onRetryClick,
                content = CardContents.thankRetryContent()
            )
        }
    }
}
