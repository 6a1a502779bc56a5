/*
 * Lays out a centered cancellation status screen: a large icon, a centered title, then a coach
 * card whose schedule and home actions simply forward the caller's callbacks. The outer Box fills
 * the space the caller's modifier allows and centers the Column within it.
 */
package zenrovia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon as BrewIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import ui.sizes.GapSizes
import zenrovia.ui.CoachCardWithCTAUIData as CoachCardWithCtaUiData

@Composable
internal fun USCoachCancelStatusView(
    modifier: Modifier,
    title: String,
    icon: Painter,
    uiData: CoachCardWithCtaUiData,
    onScheduleClick: () -> Unit,
    onHomeClick: () -> Unit,
) {
    // The caller's modifier comes first, so fillMaxSize and the bottom padding are layered on top
    // of its constraints.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(bottom = GapSizes.size24),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Color.Unspecified keeps the painter's own colors, and the null description marks the
            // icon as decorative; since size precedes padding, the bottom padding is taken from
            // inside the 150dp box.
            BrewIcon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(150.dp).padding(bottom = GapSizes.size16),
                tint = Color.Unspecified,
            )
            text(
                text = title,
                style = BrewTheme.typography.titleStyle,
                fontWeight = BrewTheme.fontWeight.titleWeight,
                textAlign = TextAlign.Center,
                color = BrewTheme.colors.titleColor
            )
            Spacer(modifier = Modifier.size(16.dp))
            CoachCardWithCTA(
                uiData = uiData,
                onScheduleClick = onScheduleClick,
                onHomeClick = onHomeClick
            )
            // Arrangement.Center centers this 80dp spacer along with everything else, so it shifts
            // the visible content upward.
            Spacer(modifier = Modifier.size(80.dp))
        }
    }
}
