/*
 * Draws a full-screen empty state for a week plan that is not available yet. A centred image,
 * title and subtitle sit above a call-to-action stack pinned to the bottom edge. The top action
 * passes isNextWeek back through onGenerateWeekClick, so one callback serves both the current and
 * the next week. The bottom action is shown only when isBackVisible is true, and it calls
 * goToCurrentWeekClick.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R

/**
 * By default the image is a bundled drawable, generation is enabled and the back action is hidden,
 * unless callers pass other values.
 */
@Composable
internal fun WeekPlanNotReadyView(
    title: String,
    subtitle: String,
    imageRes: Int = R.drawable.weekPlanNotReadyImage,
    generateCta: String,
    backButtonCta: String,
    isNextWeek: Boolean,
    isGenerateEnabled: Boolean = true,
    isBackVisible: Boolean = false,
    onGenerateWeekClick: (Boolean) -> Unit,
    goToCurrentWeekClick: () -> Unit,
) {
    // The Box fills the screen so that each child can be aligned on its own: the content to the
    // centre and the actions to the bottom edge.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The offset raises the centred column 56 dp above the true centre. For example, if the
        // centre is 400 dp down, the column's centre lands at 344 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .offset(y = (-56).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is decorative, so it has no content description. FillBounds stretches the
            // drawable to the 144 dp square whatever its aspect ratio.
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.size(144.dp),
                contentScale = ContentScale.FillBounds
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The title and subtitle share the same horizontal padding and centred alignment, so
            // long text wraps within a 24 dp inset on each side.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = BrewTheme.colors.titleText,
                fontWeight = BrewTheme.fontWeight.titleWeight,
                textAlign = TextAlign.Center,
                style = BrewTheme.typography.titleStyle
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = BrewTheme.colors.textSecondary,
                fontWeight = BrewTheme.fontWeight.body,
                textAlign = TextAlign.Center,
                style = BrewTheme.typography.subtitleStyle
            )
        }
        // The lambda captures isNextWeek, so each click reports the week this view was built for.
        // Because the stack comes after the Column in the Box, it is drawn on top wherever the two
        // overlap.
        VerticalCTAStackView(
            modifier = Modifier.align(Alignment.BottomCenter),
            topCTAText = generateCta,
            bottomCTAText = backButtonCta,
            isTopCTAEnabled = isGenerateEnabled,
            showBottomCTA = isBackVisible,
            onTopCTAClick = { onGenerateWeekClick(isNextWeek) },
            onBottomCTAClick = goToCurrentWeekClick
        )
    }
}
