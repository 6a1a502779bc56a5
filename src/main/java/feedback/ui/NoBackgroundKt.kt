/*
 * Shows a feedback bar with no background of its own that animates between a thumbs down/up prompt
 * and a thank-you bar as the given FeedbackState changes. ThumbRateBarNoBackground feeds the state
 * into an AnimatedContent: EmojiState renders ThumbBar (a title plus two ThumbButtons),
 * ThanksState renders ThankBar, and any other state renders nothing. A tap only reports the chosen
 * ThumbSignal through onThumbClick, so the bar changes only when the caller passes a new state.
 * Once a signal is selected, neither button accepts further taps.
 */
package feedback.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressBar2
import com.obvivio.brew.brewSurface
import com.obvivio.brew.text
import com.obvivio.rating.ThumbSignal
import com.obvivio.rating.brew.ThankBar
import com.obvivio.rating.brew.slideOutTransition
import app.icons.IconSet
import app.icons.ThumbDownIcon
import app.icons.ThumbUpIcon
import com.obvivio.basic.R
import feedback.model.FeedbackState
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

/**
 * The title has weight(1f), so it takes whatever width the two buttons leave and wraps to at most
 * two lines instead of pushing the buttons out of the row.
 */
@Composable
private fun ThumbBar(
    feedbackState: FeedbackState.EmojiState,
    onThumbClick: (ThumbSignal) -> Unit,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .heightIn(min = ImageSizes.size48)
        .padding(start = GapSizes.size16, end = GapSizes.size8),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
) {
    text(
        feedbackState.title,
        modifier = Modifier.weight(1f),
        color = BrewTheme.colors.content,
        style = BrewTheme.typography.body,
        fontWeight = BrewTheme.fontWeights.title,
        maxLines = 2
    )
    // Both buttons are enabled only while selectedEmoji is null. After Up is chosen, Up shows as
    // selected, Down does not, and both ignore taps.
    ThumbButton(
        signal = ThumbSignal.Down,
        onClick = { onThumbClick(ThumbSignal.Down) },
        isSelected = feedbackState.selectedEmoji == ThumbSignal.Down,
        isEnabled = feedbackState.selectedEmoji == null
    )
    ThumbButton(
        signal = ThumbSignal.Up,
        onClick = { onThumbClick(ThumbSignal.Up) },
        isSelected = feedbackState.selectedEmoji == ThumbSignal.Up,
        isEnabled = feedbackState.selectedEmoji == null
    )
}

/**
 * Clipping to CircleShape before clickable keeps the touch area and its ripple inside the 26dp
 * circle.
 */
@Composable
private fun ThumbButton(
    signal: ThumbSignal,
    onClick: () -> Unit,
    isSelected: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .size(26.dp)
        .brewSurface()
        .clip(CircleShape)
        .background(BrewColorPalette.buttonBackground, CircleShape)
        .clickable(enabled = isEnabled, onClick = onClick),
    contentAlignment = Alignment.Center,
) {
    // The selected thumb is ringed by a thin progress indicator
    if (isSelected) {
        // This is drawn before the Image, so the icon sits on top of the indicator.
        ProgressBar2(strokeWidth = 1.dp)
    }
    // Both vals are assigned inside the when, which must cover every ThumbSignal. A new signal
    // value would stop this from compiling until it gets its own branch.
    val icon: ImageVector
    val description: String
    when (signal) {
        ThumbSignal.Up -> {
            icon = IconSet.ThumbUpIcon
            description = stringResource(R.string.thumbsUpDescription)
        }
        ThumbSignal.Down -> {
            icon = IconSet.ThumbDownIcon
            description = stringResource(R.string.thumbsDownDescription)
        }
    }
    Image(
        imageVector = icon,
        contentDescription = description,
        modifier = Modifier.size(16.dp),
        colorFilter = ColorFilter.tint(BrewTheme.colors.content)
    )
}

@Composable
fun ThumbRateBarNoBackground(
    feedbackState: FeedbackState,
    onThumbClick: (ThumbSignal) -> Unit,
    modifier: Modifier = Modifier
) {
    val transition = updateTransition(feedbackState, label = "ThumbRateBarTransition")
    // propagateMinConstraints passes the 48dp minimum height on to the animated child, so the bar
    // keeps that height while the content slides.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = ImageSizes.size48),
        propagateMinConstraints = true
    ) {
        val contentModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = GapSizes.size16, vertical = GapSizes.size8)
        // contentKey compares state ids, so the slide runs only when the id changes. A new state
        // with the same id, such as a selection update, recomposes in place.
        transition.AnimatedContent(
            transitionSpec = slideOutTransition(),
            contentAlignment = Alignment.CenterStart,
            contentKey = { it.id }
        ) { currentState ->
            when (currentState) {
                is FeedbackState.EmojiState -> ThumbBar(
                    currentState,
                    onThumbClick,
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = GapSizes.size8)
                )
                is FeedbackState.ThanksState -> ThankBar(contentModifier)
                else -> {}
            }
        }
    }
}
