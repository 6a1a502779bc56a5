/*
 * Draws an error card with a rounded colored background: an image, a centered title and message, a
 * separator, and a row of action buttons aligned to the right edge. The edit-reason button is
 * always shown. The try-again button appears only when showTryAgain is true. Both clicks go
 * straight to the caller's lambdas, and the card keeps no state of its own.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme

/**
 * When showTryAgain is false, onTryAgainClick is never wired to anything, so it cannot fire.
 */
@Composable
fun MealSuggestionErrorCardView(
    showTryAgain: Boolean,
    onEditReasonClick: () -> Unit,
    onTryAgainClick: () -> Unit,
) {
    // The card is at least 360dp tall but grows with its content. The background is applied before
    // padding, so the rounded colored shape covers the 16dp inset around the content.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier =
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 360.dp)
                .background(
                    color = BrewColorPalette.palette11,
                    shape = RoundedCornerShape(16.dp),
                ).padding(16.dp),
    ) {
        // FillBounds stretches the drawable to fill the 144dp square exactly, so a drawable that
        // is not square is distorted rather than letterboxed.
        Image(
            painter = painterResource(id = R.drawable.errorImage),
            contentDescription = "",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.size(144.dp),
        )

        // The fixed spacers set the vertical rhythm of the card: 24dp after the image, 16dp
        // between the texts, then 24dp and 16dp on either side of the separator.
        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(id = R.string.errorTitle),
            modifier = Modifier.padding(horizontal = 24.dp),
            color = BrewTheme.colors.textPrimary,
            style =
                BrewTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                ),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = R.string.errorMessage),
            modifier = Modifier.padding(horizontal = 24.dp),
            color = BrewTheme.colors.textSecondary,
            style =
                BrewTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Medium,
                ),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(24.dp))

        SeparatorView()

        Spacer(modifier = Modifier.height(16.dp))

        // align(Alignment.End) overrides the column's centered alignment for this row only.
        // spacedBy adds its 8dp gap only between buttons, so a lone edit-reason button gets no
        // extra space.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
            modifier = Modifier.align(Alignment.End),
        ) {
            RoundedButton(
                text = stringResource(id = R.string.editReason),
                onClick = onEditReasonClick,
            )

            // The retry action is only offered when a retry is possible
            if (showTryAgain) {
                RoundedButton(
                    text = stringResource(id = R.string.tryAgain),
                    onClick = onTryAgainClick,
                )
            }
        }
    }
}
