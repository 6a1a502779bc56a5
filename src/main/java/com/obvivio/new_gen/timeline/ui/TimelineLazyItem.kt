/*
 * Emits the timeline section of a lazy list from the controller's current timeline state: a loader
 * row, an empty view showing the home subtitle, or a feedback card followed by one row per
 * timeline entry. The feedback row reads the insight state and drives the controller's shared
 * transition state, so the thumb card fades and expands in after a short wait and collapses as
 * soon as it stops applying. A one-shot row logs the card-viewed event and sets expandedState so
 * it is not emitted again. A separate header view renders text from a flow and can be kept laid
 * out but almost invisible.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.timeline.TimelineAnalytics
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.new_gen.HomeScreenController
import com.obvivio.new_gen.timeline.TimelineController
import com.obvivio.rating.brew.FeedbackBottomSheet
import app.dashboard.items.DashboardClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import ui.sizes.GapSizes
import analytics2.SpacingTokens
import app.timeline2.TimelineState
import timeline.ui.TimelineEmptyView
import timeline.ui.TimelineLoader
import widgets.timelineFeedback
import widgets.timelineItem

fun LazyListScope.timelineLazyItem(
    homeScreenController: HomeScreenController,
    timelineController: TimelineController,
    clickListener: DashboardClickListener,
    onTimelineRefreshClick: () -> Unit,
    modifier: Modifier,
) {
    // Each state uses its own fixed item keys, so switching between Loading, Empty and Success
    // replaces the rows instead of reusing one state's composition for another.
    when (val state = timelineController.timelineListState.value) {
        is TimelineState.Loading -> {
            item(
                key = "TimelineUiState.Loading",
                contentType = "TimelineLoading",
            ) {
                TimelineLoader(modifier)
            }
        }

        is TimelineState.Empty -> {
            item(
                key = "TimelineUiState.Empty",
                contentType = "TimelineEmpty",
            ) {
                // Until the subtitle flow emits, the empty view gets an empty message.
                val title by homeScreenController.subtitleFlow.collectAsStateWithLifecycle("")
                TimelineErrorEmptyView(
                    message = title,
                    state = state,
                    onDeeplinkClick = clickListener::openDeeplink,
                    onRefreshClick = onTimelineRefreshClick,
                    modifier = modifier,
                )
            }
        }

        is TimelineState.Success -> {
            // This one padded modifier is shared by the feedback card and every timeline row, so
            // they all line up.
            val spacedModifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SpacingTokens.spacing24,
                    vertical = GapSizes.size8,
                )
            item(
                key = "TimelineUiState.Success.Feedback",
                contentType = "TimelineFeedback",
            ) {
                val feedbackState = timelineController.insightState.value
                val uiListener = timelineController.feedbackUiListener
                // The bottom sheet is composed only in the checkbox or done states; otherwise this
                // row adds nothing.
                if (feedbackState.isCheckboxOrDone()) {
                    FeedbackBottomSheet(
                        state = feedbackState,
                        onSubmitFeedback = uiListener::onCheckboxFeedbackSubmit,
                        onSkip = uiListener::onFeedbackBottomSheetDismissRequest,
                    )
                }
                // The effect is keyed on the boolean, so it restarts only when thumb-or-thank
                // flips, not on every feedback state change. If the value flips back during the
                // delay, the running effect is cancelled and the card is never shown.
                LaunchedEffect(feedbackState.isThumbOrThank()) {
                    val targetState = feedbackState.isThumbOrThank()
                    if (!targetState) {
                        // Leaving thumb-or-thank hides the card at once, with no delay.
                        timelineController.transitionState.targetState = false
                    } else if (!timelineController.transitionState.currentState) {
                        // Waits 500 ms only when the card is currently hidden; if it is already
                        // visible, nothing is set.
                        delay(500)
                        timelineController.transitionState.targetState = true
                    }
                }
                AnimatedVisibility(
                    visibleState = timelineController.transitionState,
                    enter = fadeIn().plus(expandVertically()),
                    exit = fadeOut().plus(shrinkVertically()),
                ) {
                    // AnimatedVisibility drops its content after it fully exits, so this effect
                    // runs again each time the card re-enters.
                    LaunchedEffect(Unit) { uiListener.onRetry() }
                    timelineFeedback(
                        state = feedbackState,
                        onThumbClick = uiListener::onThumbClick,
                        modifier = spacedModifier,
                    )
                }
            }
            val timelines = state.timelines
            // Added only while expandedState is false and there is at least one entry. The effect
            // then sets the flag to true, so later builds drop this row and the view event is
            // tracked once until the flag is reset.
            if (timelines.isNotEmpty() && !timelineController.expandedState.value) {
                item(
                    key = "TimelineUiState.Card.Viewed",
                    contentType = "TimelineSuccessCardViewed",
                ) {
                    LaunchedEffect(Unit) {
                        TimelineAnalytics.trackCardViewed()
                        timelineController.expandedState.value = true
                    }
                }
            }
            // Keys come from entry ids, so ids must be unique within the list, because LazyList
            // rejects duplicate keys. Using the entry type as contentType lets rows of the same
            // type reuse each other's composition.
            items(
                count = timelines.size,
                key = { "timeline_${timelines[it].id}" },
                contentType = { timelines[it].type },
            ) { index ->
                val item = timelines[index]
                timelineItem(
                    item = item,
                    onTimelineClick = clickListener::onTimelineClick,
                    onDeeplinkClick = clickListener::openDeeplink,
                    onTimelineInsightClick = timelineController.onTimelineInsightClick,
                    modifier = spacedModifier,
                )
            }
        }
    }
}

@Composable
private fun TimelineErrorEmptyView(
    message: String,
    state: TimelineState.Empty,
    onDeeplinkClick: (String) -> Unit,
    onRefreshClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier sizes the column, while the inner view gets its own fixed padding.
        TimelineEmptyView(
            state = state,
            onDeeplinkClick = onDeeplinkClick,
            onRefreshClick = onRefreshClick,
            modifier = Modifier.padding(
                horizontal = SpacingTokens.spacing24,
                vertical = GapSizes.size16,
            )
        )
    }
}

@Composable
fun TimelineHeaderView(
    text: Flow<String>,
    modifier: Modifier,
    hidden: Boolean,
) {
    // When hidden is true, a near-transparent graphics layer is appended to the modifier chain
    // once.
    val updatedModifier = if (hidden) modifier.then(
        Modifier.graphicsLayer {
            // The text stays measured and keeps its space in the layout; it is only hidden
            // visually.
            alpha = 0.01f
        }
    ) else modifier
    // This renders an empty string until the flow emits, and collection follows the lifecycle.
    val value by text.collectAsStateWithLifecycle("")
    text(
        text = value,
        modifier = updatedModifier,
        color = BrewTheme.colors.textPrimary,
        fontWeight = FontWeight.Medium,
        style = BrewTheme.typography.subtitle,
    )
}
