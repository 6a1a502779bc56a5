/*
 * Renders one timeline item as a card: a header row with the item's icon and title, a body chosen
 * by the runtime type of the item's entry, and then either a collapsed insight pill or, when
 * expanded, a split seam and an insight panel. Expansion, insight status and insight state are
 * read from the TimelineItem on every composition, so the layout switches whenever those values
 * change. Clicks are not resolved here. The card, the pills and the insight actions report through
 * the caller's callbacks, and analytics events fire first where shown. The private helpers build
 * the seam, the pill buttons, the insight body and the circular icon.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.Text
import com.obvivio.common_compose.components.DashedDivider
import com.obvivio.new_gen.components.GeneratingInsightView
import com.obvivio.new_gen.timeline.ui.graph.TimelineWeightCard

import com.obvivio.brew.BrewTheme as AppTheme
import designsystem.Card

import n50.AppDimens
import core.EventTracker

import analytics.AnalyticsTracker

import snap.home.dec2024revamp.FoodEntry
import timelinedata.SleepEntry
import timelinedata.TimelineItem
import timelinedata.TimelineStepData
import timelinedata.TimelineWaterData
import timelinedata.WeightEntry
import app.workout.WorkoutEntry

/**
 * Rounded only on top. It is used for the main card when expanded and for the lower strip of the
 * split view, so each piece meets the one below it with a square edge.
 */
private val topCornersShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)

/**
 * The whole column is clickable and reports the item through onTimelineClick. The nested clickable
 * pills and actions handle taps inside their own bounds, so those taps go to their own handlers
 * instead.
 */
@Composable
fun timelineCard(
    timeline: TimelineItem,
    onTimelineClick: (TimelineItem) -> Unit,
    openDeeplink: (String) -> Unit,
    onTimelineInsightClick: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.radii.medium)
            .clickable { onTimelineClick(timeline) }
    ) {

        // Full padding is used unless the item both has an insight state and is expanded. Only in
        // that case is the bottom padding dropped, so the body runs down to the square bottom
        // edge. For example, an expanded item whose insightState() is null still gets padding on
        // all sides.
        val timelineItemModifier = if (
            timeline.insightState() == null ||
            !timeline.isExpanded()
        )
            Modifier.padding(AppDimens.cardPadding())
        else
            Modifier.padding(
                start = AppDimens.cardPadding(),
                end = AppDimens.cardPadding(),
                top = AppDimens.cardPadding()
            )

        // When collapsed, every corner uses the theme radius. When expanded, topCornersShape
        // leaves the bottom square so the card continues into cardSplitView's bottom-rounded
        // strip.
        Card(
            shape = if (!timeline.isExpanded()) AppTheme.radii.medium else topCornersShape,
            modifier = Modifier.fillMaxWidth(),
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(AppTheme.radii.medium)
                        .then(timelineItemModifier)
                ) {
                    // The header shows the icon, then the title. Only for a FoodEntry with a
                    // non-null subtitle, it adds a 4dp gray dot with 12dp padding on each side,
                    // followed by the subtitle.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier.fillMaxWidth(),
                        content = {
                            roundBackgroundIcon(timeline.iconUrl())
                            Text(
                                text = timeline.title(),
                                style = AppTheme.typography.body1Regular,
                                color = timeline.titleColor(),
                                fontWeight = AppTheme.weights.medium,
                                modifier = Modifier.padding(start = AppDimens.spacing())
                            )
                            (timeline.entry() as? FoodEntry)?.let { foodEntry ->
                                foodEntry.subtitle()?.let { subtitle ->
                                    Spacer(
                                        modifier = Modifier
                                            .padding(12.dp)
                                            .size(4.dp)
                                            .clip(CircleShape)
                                            .background(
                                                color = AppTheme.colors.gray500(),
                                                shape = CircleShape
                                            )
                                    )
                                    Text(
                                        text = subtitle,
                                        color = AppTheme.colors.gray500(),
                                        fontWeight = AppTheme.weights.medium,
                                        style = AppTheme.typography.body1Regular,
                                        modifier = Modifier.padding(end = AppDimens.spacing())
                                    )
                                }
                            }
                        }
                    )

                    // One modifier is shared by every entry body, so all entry types get the same
                    // width and vertical spacing.
                    val entryModifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimens.entryPadding())

                    // The entry is typed Any and dispatched on its runtime class. This when is a
                    // statement with no else, so an entry of any other type renders no body and
                    // the card shows only its header and insight parts.
                    when (val entryData: Any = timeline.entry()) {
                        is FoodEntry -> timelineFoodCard(foodEntry = entryData, modifier = entryModifier)
                        is WorkoutEntry -> TimelineWorkoutCard(
                            workoutEntry = entryData,
                            modifier = entryModifier
                        )

                        is TimelineStepData -> TimelineStepCard(
                            stepData = entryData,
                            modifier = entryModifier
                        )

                        is SleepEntry -> TimelineSleepCard(
                            sleepEntry = entryData,
                            modifier = entryModifier
                        )

                        is WeightEntry -> TimelineWeightCard(
                            entry = entryData,
                            modifier = entryModifier
                        )

                        is TimelineWaterData -> TimelineWaterCard(
                            waterData = entryData,
                            modifier = entryModifier
                        )
                    }

                    // The pill appears only while collapsed. insightButton returns early when the
                    // status title is null or empty, so no pill shows in that case even though
                    // this branch runs.
                    if (!timeline.isExpanded()) {
                        insightButton(
                            timeline.statusInfo()?.title(),
                            timeline.statusInfo()?.iconUrl() ?: "",
                            Modifier
                                .clip(AppTheme.radii.medium)
                                .clickable {
                                    // Order inside the click: the insight analytics event is
                                    // always sent first, with isExpanded false here and the
                                    // current lock info. A second event follows only for a locked
                                    // status, and navigation comes last.
                                    val insightStatusInfo = timeline.insightStatus()
                                    AnalyticsTracker.trackInsightEvent(
                                        "insight_expand_click",
                                        timeline.key(),
                                        timeline.isExpanded(),
                                        insightStatusInfo?.isLocked(),
                                        insightStatusInfo?.trackedLockReason()
                                    )
                                    timeline.insightStatus()?.let { insightStatus ->
                                        if (insightStatus.isLocked() == true) {
                                            // The event name is "timeline_insight_" followed by
                                            // the trackedRefresh value, the action is "click", and
                                            // the label is trackedView or an empty string.
                                            EventTracker.trackEvent(
                                                "timeline_insight_${timeline.insightStatus()?.trackedRefresh()}",
                                                "click",
                                                timeline.insightStatus()?.trackedView() ?: ""
                                            )
                                        }
                                    }
                                    // Exactly one callback runs. A null or empty deeplink calls
                                    // onTimelineInsightClick with the item id and true. Any other
                                    // deeplink is opened instead, and the insight callback is
                                    // skipped.
                                    val deeplink = timeline.statusInfo()?.deeplink()
                                    if (deeplink.isNullOrEmpty()) {
                                        onTimelineInsightClick.invoke(
                                            timeline.timelineId(),
                                            true
                                        )
                                    } else {
                                        openDeeplink.invoke(deeplink)
                                    }
                                }
                        )
                    }
                }
            }
        )

        // In the expanded layout, the seam and the insight panel stack under the main card. Their
        // shapes complete the card's square bottom into one rounded block.
        if (timeline.isExpanded()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
            ) {
                // This click passes false, while the collapsed pill passes true, so the caller can
                // tell which pill was tapped. The status icon URL goes through the subtitle
                // parameter, which cardSplitView hands to insightButton as its icon.
                cardSplitView(
                    title = timeline.statusInfo()?.title() ?: "",
                    subtitle = timeline.statusInfo()?.iconUrl() ?: "",
                    onClick = {
                        onTimelineInsightClick.invoke(timeline.timelineId(), false)
                    }
                )

                // Both values are read once here, so the locked and unlocked branches below decide
                // on the same snapshot.
                val insightSummaryData = timeline.insightStatus()
                val insightStateData = timeline.insightState()
                // Square top corners continue from the seam's top-rounded strip. Only the bottom
                // keeps the theme radius.
                Card(
                    shape = AppTheme.radii.medium.copy(
                        topStart = ZeroCornerSize, topEnd = ZeroCornerSize
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        if (insightSummaryData?.isLocked() == true) {
                            // A locked status takes priority, so the locked view shows even when
                            // an insight state exists. If the status is not locked and the state
                            // is null, the card stays empty.
                            TimelineInsightLockedView(
                                data = insightSummaryData,
                                key = timeline.key(),
                                isExpanded = timeline.isExpanded(),
                                openDeeplink = openDeeplink,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(AppDimens.cardPadding())
                            )
                        } else if (insightStateData != null) {
                            // isExpanded is always true in this branch. It is passed through only
                            // so that action analytics record it.
                            insightView(
                                data = insightStateData,
                                key = timeline.key(),
                                isExpanded = timeline.isExpanded(),
                                isLocked = insightSummaryData?.isLocked(),
                                trackedLockReason = insightSummaryData?.trackedLockReason(),
                                onActionClick = { deeplink ->
                                    openDeeplink(deeplink)
                                }
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws the seam between the main card and the insight panel. A 1dp strip with rounded bottom
 * corners closes the main card, a dashed divider follows, and a 48dp strip with rounded top
 * corners opens the panel. IntrinsicSize.Min makes the Box as tall as that column, and the pill is
 * then overlaid across it.
 */
@Composable
private fun cardSplitView(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(Color.Transparent)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Card(
                shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp),
                modifier = Modifier.fillMaxWidth(),
                content = {
                    Spacer(modifier = Modifier.height(1.dp))
                }
            )
            // The divider is inset by the card padding on both sides, so the dashes stop short of
            // the card edges.
            DashedDivider(
                color = AppTheme.colors.divider(),
                height = 2.dp,
                intervals = floatArrayOf(5f, 5f),
                modifier = Modifier
                    .padding(start = AppDimens.cardPadding(), end = AppDimens.cardPadding())
                    .background(AppTheme.colors.gray200())
            )
            Card(
                shape = topCornersShape,
                modifier = Modifier.fillMaxWidth(),
                content = {
                    Spacer(modifier = Modifier.height(48.dp))
                }
            )
        }

        // This pill is declared after the column, so it draws on top of the strips. It is aligned
        // to the vertical centre at the start edge, which places it across the divider.
        insightButton(
            title,
            subtitle,
            Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = AppDimens.cardPadding())
                .clip(AppTheme.radii.medium)
                .clickable {
                    onClick.invoke()
                }
        )
    }
}

/**
 * Callers rely on the early return to hide a pill whose title is missing. The background is a
 * fixed colour with 16dp rounded corners, and the icon appears only for a non-empty URL.
 */
@Composable
private fun insightButton(
    title: String?,
    icon: String,
    modifier: Modifier
) {
    if (title.isNullOrEmpty()) return
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .background(color = Color(0xFFE9F0EF), shape = RoundedCornerShape(16.dp))
    ) {
        if (icon.isNotEmpty()) {
            // This Spacer has no size of its own, so the padding alone sizes it at twice the
            // spacing value in each direction. That gap comes before the 14dp icon.
            Spacer(modifier = Modifier.padding(AppDimens.spacing()))
            BaseAsyncImage(
                url = icon,
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
        // The two padding calls stack on the end side. With a spacing of 8dp, the text gets 8dp on
        // the left, top and bottom, and 16dp on the right.
        Text(
            text = title,
            color = AppTheme.colors.gray600(),
            fontWeight = AppTheme.weights.medium,
            style = AppTheme.typography.body1Regular,
            modifier = Modifier
                .padding(
                    horizontal = AppDimens.spacing(),
                    vertical = AppDimens.spacing()
                )
                .padding(end = AppDimens.spacing())
        )
    }
}

/**
 * Shows either a loader or the insight text with its action pills. The key, isExpanded, isLocked
 * and trackedLockReason values are used only for the analytics call on each action.
 */
@Composable
private fun insightView(
    data: TimelineItem.InsightState,
    key: String,
    isExpanded: Boolean,
    isLocked: Boolean?,
    trackedLockReason: Boolean?,
    onActionClick: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.cardPadding())
    ) {
        Spacer(modifier = Modifier.height(AppDimens.cardPadding()))

        // While refreshing, only the generating view and a gap are shown. The title, the actions
        // and the trailing spacer are all skipped.
        if (data.shouldShowRefreshingLoader()) {
            GeneratingInsightView()
            Spacer(modifier = Modifier.height(AppDimens.spacing()))
        } else {
            Text(
                text = data.title(),
                color = AppTheme.colors.gray900(),
                fontWeight = AppTheme.weights.medium,
                style = AppTheme.typography.body1Regular
            )
            Spacer(modifier = Modifier.height(AppDimens.spacing()))

            // A null action list renders no pills. An action with an empty title is dropped by
            // insightButton.
            data.actions()?.forEach { action ->
                insightButton(
                    action.title(), action.iconUrl() ?: "",
                    Modifier
                        .padding(top = AppDimens.spacing())
                        .clip(AppTheme.radii.medium).clickable {
                            // Analytics fires before navigation, with the event name derived from
                            // the action title. An action with a null deeplink only records the
                            // event and does not navigate.
                            AnalyticsTracker.trackInsightEvent(
                                AnalyticsTracker.eventNameFromTitle(action.title()),
                                key, isExpanded, isLocked, trackedLockReason
                            )
                            action.deeplink()?.let(onActionClick)
                        }
                )
            }

            Spacer(modifier = Modifier.height(AppDimens.cardPadding()))
        }
    }

}

/**
 * Clips a 32dp box to a circle and stretches the image with FillBounds to fill it, so a non-square
 * image loses its aspect ratio.
 */
@Composable
private fun roundBackgroundIcon(iconUrl: String) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .size(32.dp)
            .clip(CircleShape)
    ) {
        BaseAsyncImage(
            url = iconUrl,
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )
    }
}
