/*
 * Renders one timeline entry as a Compose card. TimelineCard sends medicine and symptom entries
 * straight to TimelineContent; every other entry goes through TimelineLayout, which adds an
 * insight button in the header and expandable insight details below. The entry's isCollapsed flag
 * is read in several places: it decides what the header button does, whether the insight details
 * are visible, and whether a spacer shows under the body. Clicks are passed back to the caller
 * through onTimelineClick, openDeeplink and the TimelineListener.
 */
package timeline.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppButton
import com.obvivio.brew.AppButtonDefaults
import com.obvivio.brew.AppClickableSurface
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.new_gen.timeline.ui.TimelineInsightLockedView

import app.timeline.TimelineAnalytics
import app.timeline.TimelineListener

import app.timeline2.NutritionCardData
import app.timeline2.TimelineEntry
import app.timeline2.TimelineMedicine
import app.timeline2.TimelineSleep
import app.timeline2.TimelineSteps
import app.timeline2.TimelineSymptom
import app.timeline2.TimelineWater
import app.timeline2.TimelineWeight
import app.timeline2.TimelineWorkout

import app.ui.components.GeneratingInsightView

import charts.WeightCard

import com.obvivio.base_compose.image.BaseAsyncImage

import ui.sizes.GapSizes

import analytics2.NextGenAnalytics
import analytics2.SpacingTokens

/**
 * Chooses the card layout from the entry's item type and builds the header click handler that
 * either changes the expanded state or opens a deeplink.
 */
@Composable
fun TimelineCard(
    timeline: TimelineEntry,
    onTimelineClick: (TimelineEntry) -> Unit,
    openDeeplink: (String) -> Unit,
    onTimelineInsightClick: TimelineListener,
    modifier: Modifier = Modifier,
) {
    // Medicine and symptom entries get no insight header or details, only the clickable content.
    if (timeline.item is TimelineMedicine || timeline.item is TimelineSymptom) {
        TimelineContent(timeline, { onTimelineClick(timeline) })
    } else {
        // isCollapsed is passed as a lambda, so the current value is read each time it is called
        // rather than captured once.
        TimelineLayout(
            headerContent = {
                val history = remember(timeline, onTimelineInsightClick, openDeeplink) {
                    {
                        // When isCollapsed is true, a click only calls setTimelineExpanded(id,
                        // false). Otherwise it logs analytics and then opens the deeplink or
                        // expands the card. The handler is remembered and rebuilt only when the
                        // timeline, the listener or openDeeplink changes.
                        if (timeline.isCollapsed) {
                            onTimelineInsightClick.setTimelineExpanded(timeline.id, false)
                        } else {
                            TimelineAnalytics.trackCardAction(
                                "insight_expand_click",
                                timeline.title,
                                true,
                                timeline.insight?.isLocked,
                                timeline.insight?.isExpanded,
                            )
                            // A freemium event is sent only when the insight exists and isLocked
                            // is exactly true. A null isLocked sends nothing.
                            timeline.insight?.let {
                                if (it.isLocked == true) {
                                    NextGenAnalytics.trackFreemiumExperience(
                                        eventName = "timeline_insight_${it.type}",
                                        event = "click",
                                        moreMeta = it.source.orEmpty(),
                                    )
                                }
                            }
                            // A null or empty deeplink falls through to run and expands the card.
                            // For example, a cta with deeplink "" fails takeIf, yields null and
                            // calls setTimelineExpanded(id, true). A non-empty link returns Unit
                            // from let, so run is skipped.
                            timeline.cta?.deeplink?.takeIf { it.isNotEmpty() }?.let {
                                openDeeplink(it)
                            } ?: run {
                                onTimelineInsightClick.setTimelineExpanded(timeline.id, true)
                            }
                        }
                    }
                }
                InsightButton(timeline.cta?.text ?: "", timeline.cta?.leadIconUrl ?: "", history, Modifier.padding(start = GapSizes.size16))
            },
            detailsContent = { TimelineInsightAnimatedVisibility(timeline, openDeeplink) },
            separator = TimelineCardLambdas.separatorContent,
            modifier = modifier,
            isCollapsed = { timeline.isCollapsed },
            content = { TimelineContent(timeline, { onTimelineClick(timeline) }) },
        )
    }
}

/**
 * Draws the clickable card body: an icon and header row, then a body chosen by item type, then a
 * spacer that animates with the collapsed state.
 */
@Composable
private fun TimelineContent(timeline: TimelineEntry, onClick: () -> Unit, modifier: Modifier = Modifier) {
    AppClickableSurface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = BrewTheme.shapes.medium,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The header is indented an extra spacing8 on top of the row's size8 gap after the
                // icon.
                RoundBackgroundIcon(timeline.icon)
                text(
                    timeline.header,
                    modifier = Modifier.padding(start = SpacingTokens.spacing8),
                    color = timeline.headerColor,
                    style = BrewTheme.typography.body,
                    fontWeight = BrewTheme.fontWeight.semiBold,
                )
                (timeline.item as? NutritionCardData)?.subtitle?.let {
                    // Only nutrition items have a subtitle. It appears after the header in the
                    // secondary text colour.
                    text(
                        it,
                        color = BrewTheme.colors.textSecondary,
                        style = BrewTheme.typography.body,
                        fontWeight = BrewTheme.fontWeight.semiBold,
                    )
                }
            }
            // This local modifier shadows the parameter and is used only by the body cards. It
            // adds 20 of vertical padding, while medicine and symptom cards use their own top
            // padding of 16.
            val modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = SpacingTokens.spacing20)
            // Each item subtype maps to exactly one body composable. A subtype not listed here
            // renders no body.
            when (val item = timeline.item) {
                is NutritionCardData -> timelineFoodCard(item, modifier)
                is TimelineWorkout -> TimelineWorkoutCard(item, modifier)
                is TimelineSteps -> TimelineStepCard(item, modifier)
                is TimelineSleep -> TimelineSleepCard(item, modifier)
                is TimelineWeight -> WeightCard(item, modifier)
                is TimelineWater -> TimelineWaterCard(item, modifier)
                is TimelineMedicine -> TimelineMedicineCard(item, Modifier.fillMaxWidth().padding(top = GapSizes.size16))
                is TimelineSymptom -> renderSymptomCard(item, Modifier.fillMaxWidth().padding(top = GapSizes.size16))
            }
            // The spacer is shown only while the entry is not collapsed, and never for medicine or
            // symptom items, which have no insight section.
            if (timeline.item !is TimelineMedicine && timeline.item !is TimelineSymptom) {
                AnimatedVisibility(
                    visible = !timeline.isCollapsed,
                    modifier = Modifier.fillMaxWidth(),
                    content = TimelineCardLambdas.animatedSpacerContent,
                )
            }
        }
    }
}

/**
 * Shows the insight details only while timeline.isCollapsed is true. The header click handler
 * flips this flag through the listener.
 */
@Composable
private fun TimelineInsightAnimatedVisibility(
    timeline: TimelineEntry,
    openDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same modifier parameter is applied to both the animated container and the inner surface.
    // The container is clipped to the medium shape so the animation stays inside the card corners.
    AnimatedVisibility(
        modifier = modifier
            .fillMaxWidth()
            .clip(BrewTheme.shapes.medium),
        visible = timeline.isCollapsed,
        content = {
            AppSurface(
                modifier = modifier.fillMaxWidth(),
                shape = BrewTheme.shapes.medium,
                content = {
                    val commonModifier = Modifier
                        .fillMaxWidth()
                        .padding(top = GapSizes.size16)
                        .padding(GapSizes.size16)
                    if (timeline.insight?.isLocked == true) {
                        // locked insight
                        TimelineInsightLockedView(timeline.insight, timeline.title, timeline.isCollapsed, openDeeplink, commonModifier)
                    } else {
                        // A locked insight takes precedence over everything else. Next comes the
                        // generating placeholder, and last the details. If insightDetails is null
                        // and nothing is generating, the surface stays empty. commonModifier pads
                        // the top twice, so content starts 32 from the top and 16 from the other
                        // edges.
                        if (timeline.insightDetails?.isGenerating == true) {
                            // insight still being generated
                            GeneratingInsightView(commonModifier)
                        } else {
                            timeline.insightDetails?.let {
                                TimelineInsight(
                                    it, timeline.title, timeline.isCollapsed,
                                    timeline.insight?.isLocked, timeline.insight?.isExpanded, openDeeplink, commonModifier,
                                )
                            }
                        }
                    }
                },
            )
        },
    )
}

/**
 * Shows the insight title followed by one button per item. A null items list shows only the title.
 */
@Composable
private fun TimelineInsight(
    insightDetails: TimelineEntry.InsightDetails,
    cardName: String,
    isInsightCollapsed: Boolean,
    isInsightLocked: Boolean?,
    isInsightExpanded: Boolean?,
    openDeeplink: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacing8),
    ) {
        text(insightDetails.title, color = BrewTheme.colors.textPrimary, style = BrewTheme.typography.body, fontWeight = BrewTheme.fontWeight.semiBold)
        insightDetails.items?.forEach { item ->
            val history = remember(item, cardName, isInsightCollapsed, isInsightLocked, isInsightExpanded, openDeeplink) {
                {
                    // The event name comes from the item's label. The collapsed, locked and
                    // expanded flags are logged as they were when the handler was remembered,
                    // because they are part of its remember keys.
                    TimelineAnalytics.trackCardAction(
                        TimelineAnalytics.buildCtaEventName(item.text),
                        cardName,
                        isInsightCollapsed,
                        isInsightLocked,
                        isInsightExpanded,
                    )
                    // Items without a deeplink still log the click but navigate nowhere.
                    item.deeplink?.let { openDeeplink(it) }
                }
            }
            InsightButton(item.text, item.leadIconUrl ?: "", history)
        }
    }
}

/**
 * Primary-coloured button with an optional leading icon. Callers pass an empty string when there
 * is no icon URL, and that skips the image entirely.
 */
@Composable
private fun InsightButton(
    label: String,
    iconUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppButton(
        onClick = onClick,
        modifier = modifier,
        shape = BrewTheme.shapes.medium,
        colors = AppButtonDefaults.buttonColors(
            containerColor = BrewTheme.colors.primary,
            contentColor = BrewTheme.colors.onPrimary,
        ),
        spacing = GapSizes.size8,
        content = {
            if (iconUrl.isNotEmpty()) {
                // The icon is fixed at 14dp and is decorative, so it has no content description.
                BaseAsyncImage(
                    model = iconUrl,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )
            }
            text(label, style = BrewTheme.typography.body, fontWeight = BrewTheme.fontWeight.semiBold)
        },
    )
}

/**
 * Loads the entry icon into a 32dp circle. FillBounds stretches the image to fill the square
 * before clipping, so the aspect ratio is not kept.
 */
@Composable
private fun RoundBackgroundIcon(iconUrl: String, modifier: Modifier = Modifier) {
    BaseAsyncImage(
        model = iconUrl,
        contentDescription = null,
        modifier = modifier
            .size(32.dp)
            .clip(CircleShape),
        contentScale = ContentScale.FillBounds,
    )
}
