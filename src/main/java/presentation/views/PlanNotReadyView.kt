/*
 * Shows an empty-plan screen with the same centred illustration, title and subtitle layout as the
 * error state, but with caller-supplied texts and image. A two-button stack sits at the bottom:
 * the top button asks to generate a plan and can be disabled through isPrimaryEnabled. The bottom
 * button, for returning to the current week, is shown only when isCurrentWeek is false. Both
 * clicks go unchanged to the caller's callbacks, and the view keeps no state of its own.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R

/**
 * drawableRes defaults to the plan-not-ready illustration and isPrimaryEnabled defaults to true,
 * so callers pass them only to swap the image or grey out generation. isCurrentWeek drives both
 * the bottom button's visibility and its label.
 */
@Composable
fun PlanNotReadyView(
    title: String,
    subtitle: String,
    drawableRes: Int = R.drawable.planNotReadyIllustration,
    isCurrentWeek: Boolean,
    isPrimaryEnabled: Boolean = true,
    onGenerateClick: () -> Unit,
    goToCurrentWeekClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The offset works the same way as in the error state: the text block's centre sits 56dp
        // above the screen midpoint to keep it clear of the button stack.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .offset(y = (-56).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is treated as decorative, with no content description. FillBounds forces
            // whatever drawable is passed into a 144dp square, so a non-square illustration is
            // distorted.
            Image(
                painter = painterResource(drawableRes),
                contentDescription = null,
                modifier = Modifier.size(144.dp),
                contentScale = ContentScale.FillBounds
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.title,
                textAlign = TextAlign.Center,
                style = BrewTheme.typography.title,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = BrewTheme.colors.textSecondary,
                fontWeight = BrewTheme.fontWeight.body,
                textAlign = TextAlign.Center,
                style = BrewTheme.typography.body,
            )
        }
        val primaryText = stringResource(R.string.generatePlan)
        // The go-to-current-week label is looked up only when the bottom button will be shown. On
        // the current week it is left empty, because showBottomCTA is false in exactly that case.
        val secondaryText = if (isCurrentWeek) "" else stringResource(R.string.goToCurrentWeek)
        // Both the bottom label and showBottomCTA come from the same isCurrentWeek input, so the
        // button's text and its visibility cannot disagree.
        VerticalCTAStackView(
            modifier = Modifier.align(Alignment.BottomCenter),
            topCTAText = primaryText,
            bottomCTAText = secondaryText,
            isTopCTAEnabled = isPrimaryEnabled,
            showBottomCTA = !isCurrentWeek,
            onTopCTAClick = onGenerateClick,
            onBottomCTAClick = goToCurrentWeekClick,
        )
    }
}
