/*
 * Renders the timeline polling indicator from a TrackerMessage. TimelinePollingStateView picks a
 * row for each message type and animates between them. TimelinePollingTextView shows pulsing dots
 * beside the refresh text, and TimelinePollingDoneView shows a done icon beside the success
 * message. Both rows put their leading graphic and their text at the same start insets and use the
 * primary colour, so a state change swaps only the graphic and the wording in place.
 */
package timeline.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Text
import com.obvivio.common_compose.components.DotPulseIndicator as DotIndicators
import com.obvivio.new_gen.timeline.TrackerMessage
import analytics2.SpacingTokens

@Composable
fun TimelinePollingStateView(state: TrackerMessage) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Each new state value starts a transition. The incoming row always slides up over 500 ms
        // while fading in. When the target is Success, the outgoing row only fades out instead of
        // also sliding up, so the done message appears to replace the refresh text where it
        // stands.
        AnimatedContent(
            targetState = state,
            transitionSpec = {
                if (this.targetState is TrackerMessage.Success) {
                    (slideIntoContainer(towards = SlideDirection.Up, animationSpec = tween(500)) + fadeIn()).togetherWith(fadeOut())
                } else {
                    (slideIntoContainer(towards = SlideDirection.Up, animationSpec = tween(500)) + fadeIn()).togetherWith(
                        slideOutOfContainer(towards = SlideDirection.Up, animationSpec = tween(500)) + fadeOut()
                    )
                }
            },
            label = "TimelinePollingRefreshState",
        ) { renderState ->
            when (renderState) {
                is TrackerMessage.Refresh -> TimelinePollingTextView(renderState.content)
                is TrackerMessage.Success -> TimelinePollingDoneView(renderState.message)
                // Empty draws nothing, so moving to it animates the previous row out and leaves
                // the box with no content.
                TrackerMessage.Empty -> Unit
            }
        }
    }
}

@Composable
private fun TimelinePollingTextView(text: String) {
    // Padding comes before height here, so the 24 dp height applies inside the top and bottom
    // spacing, which makes this row taller than the done row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = SpacingTokens.spacing8,
                bottom = SpacingTokens.spacing12,
            )
            .height(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The dots start at the same 24 dp-token inset as the done icon, so the leading graphic
        // begins at one position in both states.
        DotIndicators(
            4.dp,
            color = BrewTheme.colors.primary,
            modifier = Modifier
                .padding(start = SpacingTokens.spacing24)
                .size(24.dp),
            Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
            4.dp,
        )

        Text(
            style = BrewTheme.typography.body,
            text = text,
            color = BrewTheme.colors.primary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingTokens.spacing8,
                    end = SpacingTokens.spacing24,
                ),
        )
    }
}

@Composable
private fun TimelinePollingDoneView(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon has no content description because the text beside it carries the message; it
        // is 18 dp, centred vertically in the 24 dp row.
        AppIcon(
            painter = painterResource(R.drawable.ic_polling_done),
            contentDescription = null,
            modifier = Modifier
                .padding(start = SpacingTokens.spacing24)
                .size(18.dp),
            tint = BrewTheme.colors.primary,
        )

        Text(
            style = BrewTheme.typography.body,
            text = text,
            color = BrewTheme.colors.primary,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SpacingTokens.spacing8,
                    end = SpacingTokens.spacing24,
                ),
        )
    }
}
