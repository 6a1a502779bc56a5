/*
 * Shows a dimmed full-screen overlay with a bottom sheet that explains a conflict error and offers
 * two ways out. ConflictErrorBottomSheetScreen draws the scrim and pins ConflictErrorUI to the
 * bottom edge. ConflictErrorUI stacks a close icon, an illustration, the title, the message and
 * two buttons. Both callbacks are passed straight through with no state held here. Dismissal is
 * reachable from both the close icon and the lower button.
 */
package app.mealdetails.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R
import app.resources2.DrawableIds
import presentation.views.VerticalCTAStackView

@Composable
fun ConflictErrorBottomSheetScreen(
    title: String,
    errorMsg: String,
    dismissClick: () -> Unit,
    editPreferencesClick: () -> Unit
) {
    // The background is applied after navigationBarsPadding, so the 65% black scrim stops above
    // the navigation bar inset and leaves that strip undimmed.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color.Black.copy(alpha = 0.65f)),
        contentAlignment = Alignment.TopStart
    ) {
        // The sheet's own align(BottomCenter) overrides the Box's TopStart content alignment, so
        // the sheet sits against the bottom edge.
        ConflictErrorUI(
            modifier = Modifier.align(
                Alignment.BottomCenter
            ),
            title = title,
            errorMsg = errorMsg,
            dismissClick = dismissClick,
            editPreferencesClick = editPreferencesClick
        )
    }
}

/**
 * The caller's modifier comes first in the chain, so placement such as the bottom alignment
 * combines with the full width and background added here.
 */
@Composable
fun ConflictErrorUI(
    modifier: Modifier = Modifier,
    title: String,
    errorMsg: String,
    dismissClick: () -> Unit,
    editPreferencesClick: () -> Unit
) {
    // Only the top corners are rounded to 24dp, because the bottom of the sheet meets the screen
    // edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = BrewTheme.colors.background, shape = RoundedCornerShape(
                    topStart = 24.dp, topEnd = 24.dp, bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
    ) {

        // spacedBy adds 16dp between every child, so the 62dp spacer below ends up as a gap of
        // about 94dp between the message and the buttons.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Aligning this Box to End inside a horizontally centred column puts the close icon at
            // the top right, 12dp in from the edge.
            Box(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .align(Alignment.End)
            ) {
                // A 48dp corner radius on a 48dp square clips it to a full circle, so the click
                // ripple is round. ContentScale.Inside keeps the icon at its natural size unless
                // it is larger than the box. The null description means screen readers skip it.
                Image(
                    painter = painterResource(DrawableIds.closeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(48.dp))
                        .clickable {
                            dismissClick()
                        },
                    contentScale = ContentScale.Inside,
                    colorFilter = ColorFilter.tint(AppColors.palette35)
                )
            }

            // ContentScale.None draws the illustration at its intrinsic size with no scaling.
            Image(
                painter = painterResource(R.drawable.conflictIllustration),
                contentDescription = "",
                contentScale = ContentScale.None
            )

            // The column centres this Text box, but without textAlign a title that wraps onto
            // several lines stays start-aligned inside it.
            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = title,
                style = BrewTheme.typography.heading,
                fontWeight = BrewTheme.fontWeight.titleWeight,
                color = BrewTheme.colors.textPrimary
            )

            // Center alignment keeps a multi-line message centred line by line.
            Text(
                modifier = Modifier.padding(horizontal = 24.dp),
                text = errorMsg,
                style = BrewTheme.typography.bodyStyle
                    .copy(fontWeight = BrewTheme.fontWeight.bodyWeight),
                color = BrewTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(62.dp))

            // The top button runs editPreferencesClick and the bottom one runs the same
            // dismissClick as the close icon.
            VerticalCTAStackView(
                topCTAText = stringResource(R.string.editPreferencesCta),
                bottomCTAText = stringResource(R.string.dismissCta),
                onTopCTAClick = editPreferencesClick,
                onBottomCTAClick = dismissClick
            )

        }
    }
}
